/*
 * Runs a full-screen video ad for one entry through the KsAdSDK load manager, in two ways. load
 * fetches an ad and keeps it in mFullScreenVideoAd; a later show call attaches the interaction
 * listener and displays it. showNoCache fetches and displays in one step. The cached pair stores
 * eCPM and reports with pushLoadExt, pushShowExt and pushClickExt, while showNoCache uses plain
 * pushShow and pushClick. Load, play and availability failures all reach the caller as onNoAD.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手全屏视频
 */

public class CFullScreenVideoKS extends CAdBaseFullScreenVideo {
    public static final String   TAG              = "CFullScreenVideoKS";
    /**
     * Holds the ad from the latest load. It is cleared at the start of each load, so a failed load
     * cannot leave an older ad to be shown.
     */
    private             KsFullScreenVideoAd mFullScreenVideoAd;

    public CFullScreenVideoKS(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity,  position, type, cache);
    }

    @Override
    public void setAdId(String appid, String appsecret) {

    }

    @Override
    public void load(final Activity activity, final CFullScreenVideoListener listener) {
        mFullScreenVideoAd = null;
        // The entry id is parsed as a long, so a non-numeric id throws NumberFormatException
        // before any listener callback.
        KsScene scene = new KsScene.Builder(Long.parseLong(adItemEntity.getId()))
                .setBackUrl("ksad://returnback")
                .screenOrientation(1)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String error = "快手全屏视频缓存加载失败"+"code==="+code+"   msg==="+msg+" adid==="+adItemEntity.getId();
                AdLog.adCache( error);
                pushError(error);
                listener.onNoAD(error);

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // An empty or null result list is reported as onNoAD, like a load error.
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                 AdLog.adCache( "快手全屏视频缓存加载成功");
                 // eCPM is stored as a string from the loaded ad before the load is reported and
                 // onLoad fires.
                 setEcpm(mFullScreenVideoAd.getECPM()+"");
                 pushLoadExt();
                    listener.onLoad();
                } else {
                    listener.onNoAD(error("快手全屏视频缓存加载失败 没有广告 adid==="+adItemEntity.getId()));
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }
        });

    }

    @Override
    public void show(final Activity activity, final CFullScreenVideoListener listener) {
        // When no ad is held or the SDK reports it no longer usable, nothing is shown and the
        // caller gets onNoAD.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            // The interaction listener is attached only at show time, so events go to the listener
            // passed to show, not the one given to load.
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                   AdLog.adCache( "快手全屏视频缓存点击成功");
                   setEcpm(mFullScreenVideoAd.getECPM()+"");
                   pushClickExt();
                    listener.onADClicked();
                }

                @Override
                public void onPageDismiss() {
                    listener.onAdClose();

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    String error = "快手全屏视频缓存播放失败"+"code==="+code+"   extra=="+extra;
                    AdLog.adCache(error);
                    pushError(error);
                    listener.onNoAD(error);
                }

                @Override
                public void onVideoPlayStart() {
                 AdLog.adCache( "快手全屏视频曝光点击成功");
                 // Playback start counts as the show: eCPM is refreshed, pushShowExt reported,
                 // then onAdShow forwarded.
                 setEcpm(mFullScreenVideoAd.getECPM()+"");
                 pushShowExt();
                    listener.onAdShow();
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }
            });
            mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
        } else {
            listener.onNoAD(error("快手全屏视频缓存没有可用的广告"));
        }

    }
    @Override
    public void showNoCache(final Activity activity, final CFullScreenVideoListener listener) {
        // cache is forced to 0 on this path, whatever the constructor received.
        cache =0;
        mFullScreenVideoAd = null;
        KsScene scene = new KsScene.Builder(Long.parseLong(adItemEntity.getId()))
                .setBackUrl("ksad://returnback")
                .screenOrientation(1)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String error = "快手全屏视频加载失败"+"code==="+code+"   msg==="+msg;
                AdLog.adCache( error);
                pushError(error);
                listener.onNoAD(error);

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                }
                // As in load(), an empty list or an unusable ad is reported as onNoAD.
                if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
                    // The listener is attached as soon as the load succeeds, and the ad is shown
                    // at once with no separate show call.
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // Uncached clicks and shows report with pushClick and pushShow and
                            // record no eCPM, unlike the cached path.
                            listener.onADClicked();
                            AdLog.adCache( "快手全屏视频点击成功");
                            pushClick();

                        }

                        @Override
                        public void onPageDismiss() {
                            listener.onAdClose();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                        	String error = "快手全屏视频加载失败"+"code==="+code+"   msg==="+extra;
                            AdLog.adCache( error);
                            pushError(error);
                            listener.onNoAD(error);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            listener.onAdShow();
                            AdLog.adCache( "快手全屏视频曝光成功");
                            pushShow();
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkippedVideo();
                        }
                    });
                    mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
                } else {
                    listener.onNoAD(error("快手全屏视频加载失败 没有可用的广告"));
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }
        });

    }
 
}
