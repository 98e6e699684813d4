/*
 * Loads a Baidu full-screen video and relays its SDK events to the CFullScreenVideoListener held
 * in a field, reporting load, show and click to the server with the price. Each load builds a new
 * SDK ad object. For cache 0 the load callback goes straight on to show, so showNoCache is only a
 * load. For a cached ad, a later show plays it only when the SDK reports it ready.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.jq.ads.entity.AdItemEntity;

/**
 * Baidu full-screen video. load keeps the ad for show; for a real-time request (cache 0)
 * showNoCache shows it as soon as it loads.
 */
public class CFullScreenVideoBD extends CAdBaseFullScreenVideo {
    FullScreenVideoAd mVideoAd;
    /**
     * Replaced by both load and show; the SDK callbacks read this field, so show, click and close
     * events go to the listener given to the latest call.
     */
    CFullScreenVideoListener listener;

    public CFullScreenVideoBD(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String appid, String appsecret) {

    }

    @Override
    public void load(Activity activity, CFullScreenVideoListener listener) {
        this.listener = listener;
        mVideoAd = new FullScreenVideoAd(activity, adItemEntity.getId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.adCache(pre + " onAdLoaded");
                // The price is the SDK's ECPM level string; getEcpm turns a non-numeric value into
                // 0, so such an ad is the last one AdCacheTool hands out. It is kept without going
                // through loaded, so accept is never consulted here.
                setEcpm(mVideoAd.getECPMLevel());
                pushLoadExt();
                CFullScreenVideoBD.this.listener.onLoad();
                // A real-time request makes no later show call, so the ad is shown here, from
                // inside the load callback.
                if (cache == 0) {
                    show(activity, CFullScreenVideoBD.this.listener);
                }
            }

            @Override
            public void onAdShow() {
                AdLog.adCache(pre + " onAdShow cache==" + cache);
                CFullScreenVideoBD.this.listener.onAdShow();
                pushShowExt();
            }

            @Override
            public void onAdClick() {
                CFullScreenVideoBD.this.listener.onADClicked();
                pushClickExt();
            }

            @Override
            public void onAdClose(float playScale) {
                CFullScreenVideoBD.this.listener.onAdClose();
            }

            @Override
            public void onAdFailed(String message) {
                CFullScreenVideoBD.this.listener.onNoAD(error(pre + " onAdFailed message==" + message));
            }

            @Override
            public void onAdSkip(float playScale) {
                CFullScreenVideoBD.this.listener.onSkippedVideo();
            }

            @Override
            public void playCompletion() {
                CFullScreenVideoBD.this.listener.onVideoComplete();
            }
        });
        mVideoAd.load();
    }

    @Override
    public void show(Activity activity, CFullScreenVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A null mVideoAd means load never ran; a load still pending or failed leaves isReady
        // false. Either way the listener gets onNoAD instead of a show.
        if (mVideoAd != null && mVideoAd.isReady()) {
            mVideoAd.show();
        } else {
            listener.onNoAD(error(pre + " 没有加载好的广告"));
        }
    }

    @Override
    public void showNoCache(Activity activity, CFullScreenVideoListener listener) {
        load(activity, listener);
    }
}
