// Stand-in for the AppLog SDK's UriConfig: a small working replacement, not the vendor's code.
// Only remembers the region it was made for.
package com.bytedance.applog;

public final class UriConfig {
    private final int region;

    private UriConfig(int region) {
        this.region = region;
    }

    public static UriConfig createUriConfig(int region) {
        return new UriConfig(region);
    }
}
