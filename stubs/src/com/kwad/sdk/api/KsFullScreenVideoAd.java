// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: a show plays the video to its end, then
// the page closes.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public int getECPM() {
        return KsLoadManager.ECPM;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Activity and config are ignored and nothing is displayed, unlike the real SDK, which opens
     * its full-screen player.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.show(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
        }, listener::onPageDismiss);
    }
}
