package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * Pangle bidding full-screen video: the CSJ one, refusing an ad priced under the id's floor.
 */
public class CFullScreenVideoCSJBJ extends CFullScreenVideoCSJ {
    public CFullScreenVideoCSJBJ(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    protected boolean accept(int adEcpm) {
        return biddingWin(adEcpm);
    }
}
