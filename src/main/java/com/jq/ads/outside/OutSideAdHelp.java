/*
 * Shows an outside scene's ad in the scene's container through a new CInterActionHelp per call,
 * registered with the page's InterceptActivity so that the page's finish destroys it. A shown ad
 * records its time per position; a failed one is only logged, and the scene stays as it is.
 */
package com.jq.ads.outside;

import android.content.Context;
import android.widget.FrameLayout;

import com.jq.ads.adutil.AdLog;
import com.jq.ads.adutil.CInterActionHelp;
import com.jq.ads.adutil.CInterActionListener;
import com.jq.ads.ui.OutsideActivity;
import com.jq.ads.utils.AddAdShowTimeUtil;
import com.jq.ads.utils.InterceptActivity;

/**
 * Shows the ad of an outside scene in the scene's container, through the interstitial helper's
 * express-render path (a cached ad first, else the in-app ids).
 */
public class OutSideAdHelp {
    private static OutSideAdHelp instance;

    public static synchronized OutSideAdHelp getInstance(Context context) {
        if (instance == null) instance = new OutSideAdHelp();
        return instance;
    }

    public void loadExpressAd(String position, OutsideActivity activity, FrameLayout container,
                              AddAdShowTimeUtil addAdShowTimeUtil, InterceptActivity interceptActivity) {
        // Registered before load so that InterceptActivity.release, run from the page's finish,
        // reaches this helper too.
        CInterActionHelp help = new CInterActionHelp();
        interceptActivity.add(help);
        // The container is the scene's own, unlike AdShowUtil, which passes none.
        help.load(activity, container, position, true, new CInterActionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                // Stored in SharedPreferences under "ad_show_time_" plus the position, as epoch
                // milliseconds.
                addAdShowTimeUtil.addShowTime(position);
            }

            @Override
            public void onNoAD(String msg) {
                // Nothing else happens on failure: no retry, and the scene is left in place.
                AdLog.adCache("场景广告失败 " + position + " " + msg);
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onLoad() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdDismiss() {
            }
        });
    }
}
