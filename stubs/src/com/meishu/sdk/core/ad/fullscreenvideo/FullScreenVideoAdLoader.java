// Stand-in for the Meishu ad SDK's FullScreenVideoAdLoader (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import com.meishu.sdk.core.loader.BaseAdLoader;
import com.meishu.sdk.core.loader.IAdLoadListener;

public class FullScreenVideoAdLoader extends BaseAdLoader<IFullScreenVideoAd> {
    public FullScreenVideoAdLoader(Activity activity, String id, FullScreenVideoAdListener listener) {
        super(activity, id, listener);
    }

    @Override
    protected IFullScreenVideoAd create(IAdLoadListener<IFullScreenVideoAd> listener) {
        return new IFullScreenVideoAd(listener);
    }

    /**
     * The id alone decides the result here; the real SDK requests an ad.
     */
    public void loadAd() {
        request();
    }
}
