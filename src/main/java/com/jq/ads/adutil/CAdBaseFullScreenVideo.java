package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * A full-screen video of one platform: load keeps the ad for a later show; showNoCache loads and
 * shows at once.
 */
public abstract class CAdBaseFullScreenVideo extends CAdBase {
    public CAdBaseFullScreenVideo(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    /**
     * Unlike the interstitial's load, this takes an activity; AdCacheLoad passes the one it was
     * given.
     */
    public abstract void load(Activity activity, CFullScreenVideoListener listener);

    public abstract void show(Activity activity, CFullScreenVideoListener listener);

    public abstract void showNoCache(Activity activity, CFullScreenVideoListener listener);
}
