// Stand-in for the Kuaishou ad SDK's KsAdSDK: a small working replacement, not the vendor's code.
// See KsLoadManager for how its loads answer.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
