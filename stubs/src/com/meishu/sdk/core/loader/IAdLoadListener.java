// Stand-in for the Meishu ad SDK's load listener (see BaseAdLoader).
package com.meishu.sdk.core.loader;

public interface IAdLoadListener<T> {
    void onAdLoaded(T ad);

    void onAdReady(T ad);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdPlatformError(AdPlatformError adPlatformError);

    void onAdRenderFail(String msg, int code);
}
