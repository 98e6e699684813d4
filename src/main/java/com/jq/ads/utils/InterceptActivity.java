package com.jq.ads.utils;

/**
 * Keeps the ads shown in one OutsideActivity page's scene, so that they end with the page.
 */
public class InterceptActivity {

    /** Called when the page finishes. */
    public void release() {
    }
}
