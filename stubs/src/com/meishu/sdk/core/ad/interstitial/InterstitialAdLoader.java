// Stand-in for the Meishu ad SDK's InterstitialAdLoader (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.BaseAdLoader;
import com.meishu.sdk.core.loader.IAdLoadListener;

public class InterstitialAdLoader extends BaseAdLoader<InterstitialAd> {
    public InterstitialAdLoader(Activity activity, String id, InterstitialAdListener listener) {
        super(activity, id, listener);
    }

    @Override
    protected InterstitialAd create(IAdLoadListener<InterstitialAd> listener) {
        return new InterstitialAd(listener);
    }

    /**
     * The id alone decides the result here; the real SDK requests an ad.
     */
    public void loadAd() {
        request();
    }
}
