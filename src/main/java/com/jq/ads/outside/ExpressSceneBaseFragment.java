/*
 * Base of the scene fragments that OutsideActivity.showAdController puts over its page; each scene
 * gets the page's position, the page itself and the page's InterceptActivity, which keeps the
 * scene's ads so they end with the page.
 */
package com.jq.ads.outside;

import androidx.fragment.app.Fragment;

import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.AddAdShowTimeUtil;
import com.jq.ads.utils.InterceptActivity;

/**
 * A scene shown over an OutsideActivity page, with an ad in its container.
 */
public class ExpressSceneBaseFragment extends Fragment {

    protected String position;
    protected OutsideActivity outsideActivity;
    protected InterceptActivity interceptActivity;
    /**
     * Each scene has its own instance; it stores show times under a key built from the position.
     */
    protected AddAdShowTimeUtil addAdShowTimeUtil = new AddAdShowTimeUtil();

    public ExpressSceneBaseFragment(String position, OutsideActivity outSideActivity, InterceptActivity interceptActivity) {
        this.position = position;
        this.outsideActivity = outSideActivity;
        this.interceptActivity = interceptActivity;
    }
}
