package com.jq.ads.adutil;

import android.util.Log;

/**
 * The ad library's log lines; adCache carries the cache and waterfall steps.
 */
public class AdLog {
    public static void adCache(String msg) {
        // Every cache line shares the tag adCache, so one logcat filter shows them all.
        Log.i("adCache", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
