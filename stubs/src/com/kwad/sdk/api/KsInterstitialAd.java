// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: a show reports the ad shown, then closed.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public int getECPM() {
        return KsLoadManager.ECPM;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Activity and config are ignored here; the real SDK shows the ad over that activity.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.show(listener::onAdShow, listener::onAdClosed);
    }
}
