package com.jq.ads.adutil;

/**
 * What an interstitial reports: onLoad, then onAdShow, onAdClicked and onAdDismiss; onNoAD when
 * it has no ad.
 */
public interface CInterActionListener {
    void onAdClicked();

    void onAdShow();

    void onNoAD(String msg);

    void onRenderFail();

    void onLoad();

    void onRenderSuccess();

    void onAdDismiss();
}
