// Stand-in for the Meishu ad SDK's InteractionListener: hears clicks.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
