package com.jq.ads.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scan progress bar of the network scene: daimajia's NumberProgressBar under the name the
 * layouts use.
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor. Without it, the layouts that name this
     * class fail to inflate.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
