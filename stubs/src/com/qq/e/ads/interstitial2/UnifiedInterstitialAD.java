// Stand-in for the GDT (Tencent) ad SDK's UnifiedInterstitialAD: a small working replacement, not
// the vendor's code. loadAD answers as adstandin.AdStandIn says: an empty id is an error (4001),
// an id ending in "404" has no fill (5004), any other id receives an ad priced 150 (eCPM and
// level). A show reports exposure, then close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class UnifiedInterstitialAD {
    public static final int ECPM = 150;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> listener.onNoAD(new AdError(4001, "posId is empty")),
                () -> listener.onNoAD(new AdError(5004, "no ad")), () -> {
                    loaded = true;
                    listener.onADReceive();
                });
    }

    public void show(Activity activity) {
        show();
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdStandIn.show(() -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClosed);
    }

    public int getECPM() {
        return ECPM;
    }

    public String getECPMLevel() {
        return "" + ECPM;
    }

    /**
     * Does nothing here, while the GDT SDK reports the winning bid price back to its platform.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
