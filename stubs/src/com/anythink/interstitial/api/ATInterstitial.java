// Stand-in for the AnyThink (TopOn) ad SDK's ATInterstitial: a small working replacement, not the
// vendor's code. load answers as adstandin.AdStandIn says: an empty placement id fails (code
// "2001"), an id ending in "404" has no fill (code "4001"), any other id loads an ad (eCPM 90,
// network firm 8). show reports the ad shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import adstandin.AdStandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * The extras are dropped here, unlike the AnyThink SDK, which passes them on to the ad
     * networks.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        AdStandIn.load(placementId, () -> listener.onInterstitialAdLoadFail(new AdError("2001", "placementId is empty")),
                () -> listener.onInterstitialAdLoadFail(new AdError("4001", "no fill")), () -> {
                    ready = true;
                    listener.onInterstitialAdLoaded();
                });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(8, 90.0);
        AdStandIn.show(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
        }, () -> listener.onInterstitialAdClose(info));
    }
}
