package com.jq.ads.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after delayMillis. */
    public static void runOnUiThread(Runnable task, long delayMillis) {
        // Runs on the main looper in order of due time. A delay of 0 still runs after the current
        // message, never inline.
        MAIN.postDelayed(task, delayMillis);
    }
}
