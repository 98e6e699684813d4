// Stand-in for the Kuaishou ad SDK's KsLoadManager: a small working replacement, not the vendor's
// code. Loads answer as adstandin.AdStandIn says: position id 0 is an error (40001), an id ending
// in 404 has no fill (40003, through onError), any other id gives one ad priced 120.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class KsLoadManager {
    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);
    }

    static final int ECPM = 120;

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIn.load(id(scene), () -> listener.onError(40001, "posId is 0"), () -> listener.onError(40003, "no ad"), () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.load(id(scene), () -> listener.onError(40001, "posId is 0"), () -> listener.onError(40003, "no ad"), () -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    private static String id(KsScene scene) {
        return scene.posId == 0 ? "" : "" + scene.posId;
    }
}
