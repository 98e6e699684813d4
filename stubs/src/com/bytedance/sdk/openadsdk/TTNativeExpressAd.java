// Stand-in for the Pangle ad SDK's express interstitial (see TTAdNative): a show reports the ad
// shown, then dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public int getEcpm() {
        return TTAdNative.ECPM;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionExpressAd(Activity activity) {
        AdStandIn.show(listener::onAdShow, listener::onAdDismiss);
    }
}
