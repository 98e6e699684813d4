package com.jq.ads.adutil;

/**
 * Base of the helpers that pick an ad for a position; useAdBase is the ad last tried.
 */
public class CAdBaseHelp {
    /**
     * Null until a helper sets it.
     */
    protected CAdBase useAdBase;
}
