// Stand-in for the ad SDK's TTVfSdk (TTVf variant): a small working replacement, not the vendor's
// code. init succeeds unless the config has no app id; the callback runs on the main looper.
// There is deliberately no TTVfNative class, so AdSDKHelper takes the TTAdSdk path.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTVfSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    static final int ERROR_NO_APP_ID = 4000;

    private static volatile boolean initSuccess;
    private static volatile TTVfConfig config;

    private TTVfSdk() {
    }

    public static void init(Context context, TTVfConfig vfConfig, final InitCallback callback) {
        final boolean ok = vfConfig != null && vfConfig.getAppId() != null && !vfConfig.getAppId().isEmpty();
        config = vfConfig;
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

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
