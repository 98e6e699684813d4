package com.jq.ads.adutil;

/**
 * What a full-screen video reports: onLoad, then onAdShow, clicks, onVideoComplete or
 * onSkippedVideo, and onAdClose; onNoAD when it has no ad.
 */
public interface CFullScreenVideoListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onNoAD(String error);

    void onADClicked();

    void onLoad();
}
