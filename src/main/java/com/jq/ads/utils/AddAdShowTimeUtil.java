package com.jq.ads.utils;

import com.jq.ads.sp.SPUtils;

/**
 * Records when a scene's ad was last shown, per ad position.
 */
public class AddAdShowTimeUtil {

    public void addShowTime(String position) {
        // Position "hang_up" gives the key "ad_show_time_hang_up". Each show overwrites the
        // previous time.
        SPUtils.getInstance().put("ad_show_time_" + position, System.currentTimeMillis());
    }
}
