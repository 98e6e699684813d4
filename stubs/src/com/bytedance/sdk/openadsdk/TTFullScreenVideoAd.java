// Stand-in for the Pangle ad SDK's full-screen video ad (see TTAdNative): a show reports the ad
// shown, the video complete, then the ad closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public int getEcpm() {
        return TTAdNative.ECPM;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStandIn.show(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
        }, listener::onAdClose);
    }
}
