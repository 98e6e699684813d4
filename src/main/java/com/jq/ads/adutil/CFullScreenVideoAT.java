/*
 * Wraps an AnyThink interstitial adapter built from the same id, position, type and cache flag, so
 * every request runs through CFullScreenVideoInterAction's forwarding.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * AnyThink (TopOn) full-screen video, served by its interstitial placement.
 */
public class CFullScreenVideoAT extends CFullScreenVideoInterAction {
    public CFullScreenVideoAT(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache, new CInterActionAT(activity, adItemEntity, position, type, cache));
    }
}
