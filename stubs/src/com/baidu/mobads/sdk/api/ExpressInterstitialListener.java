// Stand-in for the Baidu ad SDK's express interstitial listener (see ExpressInterstitialAd).
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onNoAd(int code, String message);
}
