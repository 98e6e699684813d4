// Stand-in for the Meishu ad SDK's SplashAdLoader (see loader.BaseAdLoader); the timeout has no
// effect here.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;

import com.meishu.sdk.core.loader.BaseAdLoader;
import com.meishu.sdk.core.loader.IAdLoadListener;

public class SplashAdLoader extends BaseAdLoader<ISplashAd> {
    public SplashAdLoader(Activity activity, String id, SplashAdListener listener, int timeout) {
        super(activity, id, listener);
    }

    @Override
    protected ISplashAd create(IAdLoadListener<ISplashAd> listener) {
        return new ISplashAd((SplashAdListener) listener);
    }

    public void loadAdOnly() {
        request();
    }
}
