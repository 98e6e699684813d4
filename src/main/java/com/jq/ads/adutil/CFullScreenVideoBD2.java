package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * Baidu express full-screen video (style 2), served by its express interstitial.
 */
public class CFullScreenVideoBD2 extends CFullScreenVideoInterAction {
    public CFullScreenVideoBD2(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache, new CInterActionBD(activity, adItemEntity, position, type, cache));
    }
}
