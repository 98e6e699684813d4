// Stand-in for the Pangle ad SDK's ad loader: a small working replacement, not the vendor's code.
// Loads answer as adstandin.AdStandIn says: an empty code id is an error (40001), a code id ending
// in "404" has no fill (20001), any other id gives one ad priced 130.
package com.bytedance.sdk.openadsdk;

import adstandin.AdStandIn;

public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface InteractionExpressAdListener extends ErrorListener {
        void onInteractionExpressAdLoad(TTNativeExpressAd ad);
    }

    static final int ECPM = 130;

    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        load(codeId, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadInteractionExpressAd(String codeId, InteractionExpressAdListener listener) {
        load(codeId, listener, () -> listener.onInteractionExpressAdLoad(new TTNativeExpressAd()));
    }

    private static void load(String codeId, ErrorListener listener, Runnable loaded) {
        AdStandIn.load(codeId, () -> listener.onError(40001, "codeId is empty"), () -> listener.onError(20001, "no ad"), loaded);
    }
}
