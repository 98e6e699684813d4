// Stand-in for the AppLog SDK's AppLog: a small working replacement, not the vendor's code.
// Keeps the config it is started with; nothing is reported anywhere.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    private static volatile InitConfig config;

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
