// Stand-in for the Meishu ad SDK's InterstitialAd (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.BaseAd;
import com.meishu.sdk.core.loader.IAdLoadListener;

public class InterstitialAd extends BaseAd {
    InterstitialAd(IAdLoadListener<?> listener) {
        super(listener);
    }

    public void showAd(Activity activity) {
        present();
    }
}
