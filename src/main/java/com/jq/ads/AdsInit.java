package com.jq.ads;

import android.content.Context;

import com.jq.ads.http.HttpRequest;

/**
 * The ad library's entry: keeps the application context and loads the ad configuration.
 */
public class AdsInit {
    private static AdsInit instance;
    private static Context context;

    public static synchronized AdsInit getInstance(Context c) {
        // Each call replaces the stored context with the caller's application context, so no
        // activity is held here.
        context = c.getApplicationContext();
        if (instance == null) instance = new AdsInit();
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** Fetches the ad configuration from the server; the listener hears finish() or error(). */
    public void initAndOaid(HttpRequest.AdsConfigureListener listener) {
        HttpRequest.getInstance(context).getAdsConfigure(listener);
    }
}
