package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * GDT (Tencent) full-screen video, served by its unified interstitial (bidding included).
 */
public class CFullScreenVideoGDT extends CFullScreenVideoInterAction {
    public CFullScreenVideoGDT(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache, new CInterActionGDT(activity, adItemEntity, position, type, cache));
    }
}
