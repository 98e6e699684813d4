package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * Pangle bidding interstitial: the CSJ interstitial, refusing an ad priced under the id's floor.
 */
public class CInterActionCSJBJ extends CInterActionCSJ {
    public CInterActionCSJBJ(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    protected boolean accept(int adEcpm) {
        return biddingWin(adEcpm);
    }
}
