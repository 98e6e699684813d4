// Stand-in for the Baidu ad SDK's express interstitial: a small working replacement, not the
// vendor's code. load answers as adstandin.AdStandIn says: an empty ad place id fails (code
// 1040001), an id ending in "404" has no fill (code 3040404), any other id loads an ad priced
// "110" (eCPM level). show reports the ad exposed, then closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

public class ExpressInterstitialAd {
    static final String ECPM_LEVEL = "110";
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(adPlaceId, () -> listener.onNoAd(1040001, "adPlaceId is empty"), () -> listener.onNoAd(3040404, "no ad"), () -> {
            ready = true;
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return ECPM_LEVEL;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        AdStandIn.show(listener::onADExposed, listener::onAdClose);
    }
}
