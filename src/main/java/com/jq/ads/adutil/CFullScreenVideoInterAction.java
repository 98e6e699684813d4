/*
 * Presents an interstitial adapter as a full-screen video. Setup calls (id, position, track id)
 * are copied to the wrapped adapter, and load, show and showNoCache are forwarded with a bridge
 * listener that turns interstitial events into video events. The price is read back from the
 * wrapped adapter, since that is where loading records it.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * A full-screen ad served through a platform's interstitial adapter, for platforms whose
 * full-screen video is an interstitial placement: the interstitial's events are passed on as the
 * video's, its dismissal as the close.
 */
public class CFullScreenVideoInterAction extends CAdBaseFullScreenVideo {
    /**
     * Does the loading, showing and server reporting for this object, under the id, position and
     * type it was built with.
     */
    private final CAdBaseInterAction interAction;

    public CFullScreenVideoInterAction(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache,
                                       CAdBaseInterAction interAction) {
        super(activity, adItemEntity, position, type, cache);
        this.interAction = interAction;
    }

    @Override
    public void setAdId(String adId, String tag) {
        interAction.setAdId(adId, tag);
    }

    /**
     * Both objects get the position so the wrapped adapter's reports carry the current one rather
     * than the one given at construction.
     */
    @Override
    public void setPosition(String position) {
        super.setPosition(position);
        interAction.setPosition(position);
    }

    @Override
    public void setTrackId(String trackId) {
        super.setTrackId(trackId);
        interAction.setTrackId(trackId);
    }

    /**
     * The wrapped adapter is the one whose setEcpm runs on load; this object's own ecpm stays "0",
     * so without this AdCacheTool would rank every such video at 0.
     */
    @Override
    public int getEcpm() {
        return interAction.getEcpm();
    }

    @Override
    public void load(Activity activity, CFullScreenVideoListener listener) {
        interAction.load(forward(listener));
    }

    @Override
    public void show(Activity activity, CFullScreenVideoListener listener) {
        // No container is given; CInterActionBD and CInterActionCSJ ignore the ViewGroup and show
        // into the activity.
        interAction.show(activity, null, forward(listener));
    }

    @Override
    public void showNoCache(Activity activity, CFullScreenVideoListener listener) {
        interAction.showNoCache(activity, forward(listener));
    }

    @Override
    public void destroy() {
        interAction.destroy();
    }

    /**
     * A new bridge per call. Render callbacks have no video counterpart and are dropped, dismissal
     * becomes onAdClose, and onAdVideoBarClick, onVideoComplete and onSkippedVideo are never
     * raised through it.
     */
    private static CInterActionListener forward(CFullScreenVideoListener listener) {
        return new CInterActionListener() {
            @Override
            public void onAdClicked() {
                listener.onADClicked();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onNoAD(String msg) {
                listener.onNoAD(msg);
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onLoad() {
                listener.onLoad();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdDismiss() {
                listener.onAdClose();
            }
        };
    }
}
