// Stand-in for the Meishu ad SDK's FullScreenVideoAdListener (see loader.BaseAdLoader).
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.loader.IAdLoadListener;

public interface FullScreenVideoAdListener extends IAdLoadListener<IFullScreenVideoAd> {
}
