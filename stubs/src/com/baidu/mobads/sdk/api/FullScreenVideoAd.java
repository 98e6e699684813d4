// Stand-in for the Baidu ad SDK's full-screen video: a small working replacement, not the vendor's
// code. load answers as adstandin.AdStandIn says: an empty ad place id or one ending in "404"
// fails (onAdFailed), any other id loads an ad priced "110" (eCPM level). show plays the video to
// its end, then closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdSkip(float playScale);

        void playCompletion();
    }

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(adPlaceId, () -> listener.onAdFailed("adPlaceId is empty"), () -> listener.onAdFailed("no ad"), () -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return ExpressInterstitialAd.ECPM_LEVEL;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        AdStandIn.show(() -> {
            listener.onAdShow();
            listener.playCompletion();
        }, () -> listener.onAdClose(1f));
    }
}
