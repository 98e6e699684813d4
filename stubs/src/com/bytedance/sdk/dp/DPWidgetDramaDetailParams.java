// Stand-in for the drama SDK's DPWidgetDramaDetailParams: a small working replacement, not the
// vendor's code. Settings for the player of one drama.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    DPDrama drama;
    int index = 1;
    IDPDramaListener listener;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        this.drama = drama;
        return this;
    }

    /** 1-based episode to start from. */
    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    public DPWidgetDramaDetailParams listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
