// Stand-in for the drama SDK's feed and player widgets: a small working replacement, not the
// vendor's code. No video is rendered: the fragment names the drama and episode "playing", and
// the listener hears the same events a player would send.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPPlayerWidget implements IDPWidget {
    private final DPDrama drama;
    private final List<DPDrama> feed;
    private final IDPDrawListener drawListener;
    private final IDPDramaListener dramaListener;
    private final DPWidgetFragment fragment;
    private int index;

    private DPPlayerWidget(DPDrama drama, int index, String label, List<DPDrama> feed,
                           IDPDrawListener drawListener, IDPDramaListener dramaListener) {
        this.drama = drama;
        this.feed = feed;
        this.drawListener = drawListener;
        this.dramaListener = dramaListener;
        this.index = clamp(index);
        this.fragment = DPWidgetFragment.create(label, drama.title, this.index);
        this.fragment.widget = this;
    }

    /** The "推荐" feed: plays episode 1 of the first drama of the feed. */
    static DPPlayerWidget draw(List<DPDrama> feed, IDPDrawListener listener) {
        return new DPPlayerWidget(feed.get(0), 1, "推荐", feed, listener, null);
    }

    /** The player of one drama, from the given 1-based episode. */
    static DPPlayerWidget detail(DPDrama drama, int index, IDPDramaListener listener) {
        return new DPPlayerWidget(drama, index, null, null, null, listener);
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        this.index = clamp(index);
        fragment.showEpisode(this.index);
        if (fragment.getView() != null) reportPlay();
    }

    /** Called by the fragment each time its view is created. */
    void onShown() {
        if (drawListener != null) {
            drawListener.onDPRequestStart(new HashMap<String, Object>());
            List<Map<String, Object>> items = new ArrayList<>();
            for (DPDrama d : feed) items.add(DPCatalogue.playInfo(d, 1));
            drawListener.onDPRequestSuccess(items);
        }
        reportPlay();
    }

    private void reportPlay() {
        Map<String, Object> info = DPCatalogue.playInfo(drama, index);
        if (drawListener != null) drawListener.onDPVideoPlay(info);
        if (dramaListener != null) dramaListener.onDPVideoPlay(info);
    }

    private int clamp(int i) {
        if (drama.total > 0 && i > drama.total) return drama.total;
        return Math.max(i, 1);
    }
}
