package com.jq.ads.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.entity.AdItemEntity;

/**
 * An interstitial of one platform: load keeps the ad for a later show; showNoCache loads and
 * shows at once.
 */
public abstract class CAdBaseInterAction extends CAdBase {
    public CAdBaseInterAction(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    public abstract void load(CInterActionListener listener);

    /**
     * show needs a container to draw into, while showNoCache takes none.
     */
    public abstract void show(Activity activity, ViewGroup viewGroup, CInterActionListener listener);

    public abstract void showNoCache(Activity activity, CInterActionListener listener);
}
