// Stand-in for the Meishu ad SDK's InterstitialAdListener (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.loader.IAdLoadListener;

public interface InterstitialAdListener extends IAdLoadListener<InterstitialAd> {
}
