/*
 * Reads and writes the ad library's settings in the private "jq_ads_sp" preferences file, looked
 * up anew on each call, so AdsInit must hold its context before the first use.
 */
package com.jq.ads.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.jq.ads.AdsInit;

/**
 * The ad library's settings, kept in SharedPreferences under the context AdsInit holds.
 */
public class SPUtils {
    private static SPUtils instance;

    public static synchronized SPUtils getInstance() {
        if (instance == null) instance = new SPUtils();
        return instance;
    }

    private SharedPreferences sp() {
        return AdsInit.getContext().getSharedPreferences("jq_ads_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    /**
     * apply writes to disk in the background; the new value can be read at once.
     */
    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
