// Stand-in for the ad SDK's TTAdSdk: a small working replacement, not the vendor's code.
// init succeeds unless the config has no app id; the callback runs on the main looper.
// getAdManager gives the ads (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    static final int ERROR_NO_APP_ID = 4000;

    private static volatile boolean initSuccess;
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        final boolean ok = adConfig != null && adConfig.getAppId() != null && !adConfig.getAppId().isEmpty();
        config = adConfig;
        initSuccess = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(ERROR_NO_APP_ID, "appId is empty");
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
