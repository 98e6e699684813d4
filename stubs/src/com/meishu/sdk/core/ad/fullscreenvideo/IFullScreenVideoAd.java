// Stand-in for the Meishu ad SDK's full-screen video ad (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.loader.BaseAd;
import com.meishu.sdk.core.loader.IAdLoadListener;

public class IFullScreenVideoAd extends BaseAd {
    IFullScreenVideoAd(IAdLoadListener<?> listener) {
        super(listener);
    }

    public void showAd() {
        present();
    }
}
