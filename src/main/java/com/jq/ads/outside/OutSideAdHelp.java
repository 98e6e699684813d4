package com.jq.ads.outside;

import android.content.Context;
import android.widget.FrameLayout;

import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.AddAdShowTimeUtil;
import com.jq.ads.utils.InterceptActivity;

/**
 * Shows the ad of an outside scene in the scene's container.
 */
public class OutSideAdHelp {
    private static OutSideAdHelp instance;

    public static synchronized OutSideAdHelp getInstance(Context context) {
        if (instance == null) instance = new OutSideAdHelp();
        return instance;
    }

    public void loadExpressAd(String position, OutsideActivity activity, FrameLayout container,
                              AddAdShowTimeUtil addAdShowTimeUtil, InterceptActivity interceptActivity) {
    }
}
