/*
 * Puts an interstitial over an in-app activity through a new CInterActionHelp under the app_in
 * position, with no container; only showing and failure are logged, and the other callbacks do
 * nothing.
 */
package com.jq.ads.utils;

import android.app.Activity;

import com.jq.ads.adutil.AdLog;
import com.jq.ads.adutil.CInterActionHelp;
import com.jq.ads.adutil.CInterActionListener;

/**
 * Shows ads over an in-app screen.
 */
public class AdShowUtil {
    public static final String APP_IN = "app_in";

    /** Shows an interstitial over the activity: a cached one first, else the in-app ids ("3002"). */
    public static void showInterAction(Activity activity) {
        // The same express path as the outside scenes, but with no container and no
        // InterceptActivity keeping the helper.
        new CInterActionHelp().load(activity, null, APP_IN, true, new CInterActionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                AdLog.adCache("AdShowUtil 插屏展示");
            }

            @Override
            public void onNoAD(String msg) {
                // msg is the helper's reason text, appended to the log line.
                AdLog.adCache("AdShowUtil 插屏失败 " + msg);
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
