// Stand-in for the Meishu ad SDK's ads (see BaseAdLoader): a show reports exposure, then close.
package com.meishu.sdk.core.loader;

import adstandin.AdStandIn;

public class BaseAd {
    protected final IAdLoadListener<?> listener;
    protected InteractionListener interactionListener;

    protected BaseAd(IAdLoadListener<?> listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    protected void present() {
        AdStandIn.show(listener::onAdExposure, listener::onAdClosed);
    }
}
