// Stand-in for the Meishu ad SDK's loaders: a small working replacement, not the vendor's code.
// A load answers as adstandin.AdStandIn says: an empty id is an error (onAdError), an id ending in
// "404" has no fill (onAdPlatformError), any other id gives an ad (onAdLoaded, then onAdReady).
package com.meishu.sdk.core.loader;

import android.app.Activity;

import adstandin.AdStandIn;

public abstract class BaseAdLoader<T extends BaseAd> {
    private final String id;
    private final IAdLoadListener<T> listener;
    private boolean destroyed;

    protected BaseAdLoader(Activity activity, String id, IAdLoadListener<T> listener) {
        this.id = id;
        this.listener = listener;
    }

    protected abstract T create(IAdLoadListener<T> listener);

    protected void request() {
        AdStandIn.load(id, () -> {
            if (!destroyed) listener.onAdError();
        }, () -> {
            if (!destroyed) listener.onAdPlatformError(new AdPlatformError(-1, "no ad"));
        }, () -> {
            if (destroyed) return;
            T ad = create(listener);
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
