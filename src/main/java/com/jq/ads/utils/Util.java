package com.jq.ads.utils;

import android.content.Context;

public class Util {
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
