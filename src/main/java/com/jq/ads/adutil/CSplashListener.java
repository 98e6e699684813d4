package com.jq.ads.adutil;

/**
 * What a splash ad reports: onADLoaded, then onADExposure, onADClicked and onADDismissed; onNoAD
 * when it has no ad.
 */
public interface CSplashListener {
    void onNoAD(String msg);

    void onADExposure();

    void onADDismissed();

    void onADLoaded(long expireTimestamp);

    void onADClicked();
}
