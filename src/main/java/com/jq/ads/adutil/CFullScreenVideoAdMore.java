/*
 * Wraps an AdMore interstitial adapter built from the same id, position, type and cache flag, so
 * every request runs through CFullScreenVideoInterAction's forwarding.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * AdMore full-screen video, served by its interaction ad.
 */
public class CFullScreenVideoAdMore extends CFullScreenVideoInterAction {
    public CFullScreenVideoAdMore(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache, new CInterActionAdMore(activity, adItemEntity, position, type, cache));
    }
}
