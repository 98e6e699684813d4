// Stand-in for the AdMore ad SDK's ADInteractionAd: a small working replacement, not the vendor's
// code. loadAD answers as adstandin.AdStandIn says: an empty id fails (code 1001), an id ending in
// "404" has no fill (code 2004), any other id loads and shows the ad (onAdSuccess, onAdShow), then
// closes.
package com.cat.sdk.ad;

import android.app.Activity;

import adstandin.AdStandIn;

public class ADInteractionAd {
    public interface ADInteractionAdListener {
        void onAdShow();

        void onAdFailed(int code, String msg);

        void onAdClicked();

        void onAdSuccess();

        void onADClosed();
    }

    private final String adId;
    private final ADInteractionAdListener listener;

    public ADInteractionAd(Activity activity, String adId, ADInteractionAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(adId, () -> listener.onAdFailed(1001, "adId is empty"), () -> listener.onAdFailed(2004, "no ad"),
                () -> AdStandIn.show(() -> {
                    listener.onAdSuccess();
                    listener.onAdShow();
                }, listener::onADClosed));
    }
}
