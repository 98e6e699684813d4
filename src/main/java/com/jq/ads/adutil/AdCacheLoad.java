/*
 * Refills the ad cache queues for interstitial and full-screen video ads. loadAllPrice handles
 * each kind only when AdCacheTool reports its queue empty, asks AdsData for that kind's configured
 * items, and builds one ad per item that isLoad accepts and the platform switch can make. Each ad
 * loads with its own CacheListener, whose add() puts that very ad into the matching queue and
 * whose onLoad reports the new queue size to the caller's listener. The two kinds are checked
 * independently, so a filled interstitial queue does not stop video ads from loading.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;

/**
 * Fills AdCacheTool: when a kind's queue is empty, every interstitial id ("1002") or full-screen
 * video id ("1003") that AdsData allows is loaded at once, and each ad that loads joins the queue,
 * where its eCPM ranks it.
 */
public class AdCacheLoad {
    public static final String INTER_ACTION = "1002";
    public static final String FULL_SCREEN_VIDEO = "1003";

    /**
     * from only labels the log lines; position is passed into every ad built.
     */
    public void loadAllPrice(Activity activity, String position, String from, AdCacheTool.AdCacheToolListener listener) {
        AdCacheTool tool = AdCacheTool.getInstance();
        AdsData data = AdsData.getInstance(activity);
        if (!tool.hasInterAction()) {
            for (AdItemEntity item : data.getRequestAds(INTER_ACTION)) {
                // An item that isLoad rejects, or whose platform and style give no ad, is skipped
                // without a log line.
                CAdBaseInterAction ad = data.isLoad(item) ? interAction(activity, item, position) : null;
                if (ad == null) continue;
                AdLog.adCache(from + " 插屏缓存加载==" + item);
                // The anonymous subclass captures ad, so add() queues this exact instance once it
                // has loaded.
                ad.load(new CacheListener(item, listener) {
                    @Override
                    int add() {
                        return tool.addInterAction(ad);
                    }
                });
            }
        }
        if (!tool.hasFullScreenVideo()) {
            for (AdItemEntity item : data.getRequestAds(FULL_SCREEN_VIDEO)) {
                CAdBaseFullScreenVideo ad = data.isLoad(item) ? fullScreenVideo(activity, item, position) : null;
                if (ad == null) continue;
                AdLog.adCache(from + " 全屏视频缓存加载==" + item);
                // Video ads take the activity again at load time; interstitials take only the
                // listener.
                ad.load(activity, new CacheListener(item, listener) {
                    @Override
                    int add() {
                        return tool.addFullScreenVideo(ad);
                    }
                });
            }
        }
    }

    static CAdBaseInterAction interAction(Activity a, AdItemEntity item, String position) {
        String style = item.getStyle();
        // Unknown platform codes give null and the caller skips the item; here only platform "5"
        // depends on style, building an ad for a null or "1" style and nothing for any other.
        switch (item.getPlatform()) {
            case "1":
                return new CInterActionCSJ(a, item, position, "Interaction", 1);
            case "2":
                return new CInterActionGDT(a, item, position, "Interaction", 1);
            case "3":
                return new CInterActionBD(a, item, position, "Interaction", 1);
            case "5":
                return style == null || style.equals("1") ? new CInterActionCSJBJ(a, item, position, "Interaction", 1) : null;
            case "6":
                return new CInterActionKS(a, item, position, "Interaction", 1);
            case "7":
                return new CInterActionAdMore(a, item, position, "Interaction", 1);
            case "8":
                return new CInteractionMS(a, item, position, "Interaction", 1);
            case "10":
                return new CInterActionAT(a, item, position, "Interaction", 1);
            default:
                return null;
        }
    }

    static CAdBaseFullScreenVideo fullScreenVideo(Activity a, AdItemEntity item, String position) {
        String style = item.getStyle();
        // Platform "3" picks CFullScreenVideoBD2 for style "2", CFullScreenVideoBD for null or "1"
        // and nothing otherwise; platform "5" builds for every style but "3". Example: platform
        // "3" with style "4" is skipped.
        switch (item.getPlatform()) {
            case "1":
                return new CFullScreenVideoCSJ(a, item, position, "fullVideo", 1);
            case "2":
                return new CFullScreenVideoGDT(a, item, position, "fullVideo", 1);
            case "3":
                if ("2".equals(style)) return new CFullScreenVideoBD2(a, item, position, "fullVideo", 1);
                return style == null || style.equals("1") ? new CFullScreenVideoBD(a, item, position, "fullVideo", 1) : null;
            case "5":
                return "3".equals(style) ? null : new CFullScreenVideoCSJBJ(a, item, position, "fullVideo", 1);
            case "6":
                return new CFullScreenVideoKS(a, item, position, "fullVideo", 1);
            case "7":
                return new CFullScreenVideoAdMore(a, item, position, "fullVideo", 1);
            case "8":
                return new CFullScreenVideoMS(a, item, position, "fullVideo", 1);
            case "10":
                return new CFullScreenVideoAT(a, item, position, "fullVideo", 1);
            default:
                return null;
        }
    }

    /** Hears one cached ad's load: the first onLoad puts it in its queue; the rest is not shown yet. */
    private abstract static class CacheListener implements CInterActionListener, CFullScreenVideoListener {
        private final AdItemEntity item;
        private final AdCacheTool.AdCacheToolListener listener;
        private boolean added;

        CacheListener(AdItemEntity item, AdCacheTool.AdCacheToolListener listener) {
            this.item = item;
            this.listener = listener;
        }

        abstract int add();

        @Override
        public void onLoad() {
            if (added) return;
            added = true;
            // count is whatever the queue's add method returns, passed on unchanged to the
            // caller's listener.
            int count = add();
            AdLog.adCache("缓存成功==" + item + " count==" + count);
            // The caller's listener may be null, and then only the log line records the load.
            if (listener != null) listener.callback(item, count);
        }

        @Override
        public void onNoAD(String msg) {
            // A failed load is only logged; nothing is queued, and a later loadAllPrice retries
            // this kind only if its queue is still empty.
            AdLog.adCache("缓存失败==" + item + " " + msg);
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onRenderFail() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onADClicked() {
        }
    }
}
