package com.jq.ads.adutil;

import com.jq.ads.entity.AdItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The queues of loaded ads waiting to be shown. Each take gives the one with the highest eCPM and
 * removes it, so no ad is shown twice.
 */
public class AdCacheTool {
    public interface AdCacheToolListener {
        /** An ad of adItemEntity joined the cache, which now holds count ads of its kind. */
        void callback(AdItemEntity adItemEntity, int count);
    }

    private static AdCacheTool instance;
    private final List<CAdBaseInterAction> interActions = new ArrayList<>();
    private final List<CAdBaseFullScreenVideo> fullScreenVideos = new ArrayList<>();

    public static synchronized AdCacheTool getInstance() {
        if (instance == null) instance = new AdCacheTool();
        return instance;
    }

    /** The best cached interstitial, or null. */
    public synchronized CAdBaseInterAction getInterAction() {
        return take(interActions);
    }

    /** The best cached full-screen video, or null. */
    public synchronized CAdBaseFullScreenVideo getFullScreenVideo() {
        return take(fullScreenVideos);
    }

    synchronized int addInterAction(CAdBaseInterAction ad) {
        interActions.add(ad);
        // The size after adding is the count passed on to the listener's callback.
        return interActions.size();
    }

    synchronized int addFullScreenVideo(CAdBaseFullScreenVideo ad) {
        fullScreenVideos.add(ad);
        return fullScreenVideos.size();
    }

    synchronized boolean hasInterAction() {
        return !interActions.isEmpty();
    }

    synchronized boolean hasFullScreenVideo() {
        return !fullScreenVideos.isEmpty();
    }

    /**
     * Callers hold the lock. Only a strictly higher eCPM replaces best, so a tie keeps the
     * earliest added. An empty queue gives null, and remove(null) then changes nothing.
     */
    private static <T extends CAdBase> T take(List<T> queue) {
        T best = null;
        for (T ad : queue) {
            if (best == null || ad.getEcpm() > best.getEcpm()) best = ad;
        }
        queue.remove(best);
        return best;
    }
}
