package com.jq.ads.adutil;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.entity.AdItemEntity;

/**
 * A splash ad of one platform, drawn into a container: load then show, or showNoCache to load and
 * show at once.
 */
public abstract class CAdBaseSplash extends CAdBase {
    public CAdBaseSplash(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    public abstract void load(CSplashListener listener);

    /**
     * Mind the argument order: show takes the container first, while showNoCache takes the
     * activity first.
     */
    public abstract void show(FrameLayout adContainer, Activity activity, CSplashListener listener);

    public abstract void showNoCache(Activity activity, FrameLayout adContainer, CSplashListener listener);
}
