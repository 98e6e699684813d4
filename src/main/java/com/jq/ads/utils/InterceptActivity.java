package com.jq.ads.utils;

import com.jq.ads.adutil.CInterActionHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ads shown in one OutsideActivity page's scene, so that they end with the page.
 */
public class InterceptActivity {
    private final List<CInterActionHelp> ads = new ArrayList<>();

    public void add(CInterActionHelp help) {
        ads.add(help);
    }

    /** Called when the page finishes: destroys the scene's ads. */
    public void release() {
        for (CInterActionHelp help : ads) {
            help.destroy();
        }
        // The list is cleared after the destroys, so a second release does nothing.
        ads.clear();
    }
}
