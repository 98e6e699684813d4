/*
 * Runs a full-screen video ad for one entry through the meishu SDK loader. load creates a
 * FullScreenVideoAdLoader bound to the shared fullScreenVideoAdListener. That listener's callbacks
 * report through the listener field and store the ready ad. show displays the stored ad, and
 * showNoCache only records the activity and listener and then calls load.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;

public class CFullScreenVideoMS extends CAdBaseFullScreenVideo {

    FullScreenVideoAdLoader fullScreenVideoAdLoader;
    IFullScreenVideoAd ad;
    /**
     * The listener that SDK callbacks report to. Each load, show or showNoCache call replaces it,
     * so events go to the latest caller.
     */
    CFullScreenVideoListener listener;
    public CFullScreenVideoMS(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String appid, String appsecret) {

    }

    @Override
    public void load(final Activity activity, final CFullScreenVideoListener listener) {
        this.listener = listener;
        fullScreenVideoAdLoader = new FullScreenVideoAdLoader(activity, adItemEntity.getId(), fullScreenVideoAdListener);
        fullScreenVideoAdLoader.loadAd();
    }

    /**
     * Created once per instance and reused by every loader this object makes; it reads fields at
     * callback time.
     */
    FullScreenVideoAdListener fullScreenVideoAdListener = new FullScreenVideoAdListener() {
        @Override
        public void onAdLoaded(IFullScreenVideoAd iFullScreenVideoAd) {
            // Only logged; the ad is kept when onAdReady arrives.
            AdLog.adCache(pre+" onAdLoaded");
        }

        public void onAdError() {
            String error  = pre+" onAdError ";
            AdLog.adCache(error);
            listener.onNoAD(error);
            pushError(error);
        }

        public void onAdExposure() {
            AdLog.adCache(pre+" onAdExposure");
            listener.onAdShow();
            pushShow();
        }

        public void onAdClosed() {
            AdLog.adCache(pre+" onAdClosed");
            listener.onAdClose();
        }

        public void onAdPlatformError(AdPlatformError adPlatformError) {
            String error  = pre+" onAdPlatformError "+adPlatformError.toString();
            AdLog.adCache(error);
            listener.onNoAD(error);
            pushError(error);
        }

        @Override
        public void onAdReady(IFullScreenVideoAd iFullScreenVideoAd) {
            ad = iFullScreenVideoAd;
            AdLog.adCache(pre+" onAdReady");
            listener.onLoad();
            pushLoad();
            // With cache 0, as the helper constructs it, the ready ad is shown at once.
            // showNoCache does not reset cache, so immediate display depends on the constructor
            // value.
            if(cache==0){
                show(activity,listener);
            }
        }

        public void onAdRenderFail(String msg, int code) {
            String error  = pre+" onAdRenderFail s=== i==="+code;
            AdLog.adCache(error);
            listener.onNoAD(error);
            pushError(error);
        }
    };
    @Override
    public void show(Activity activity, CFullScreenVideoListener listener) {
        this.activity = activity;
        this.listener = listener;

        if(ad!=null){

            // The click listener is empty, so clicks are neither forwarded to the caller nor
            // reported from here.
            ad.setInteractionListener(new InteractionListener() {
                public void onAdClicked() {

                }
            });

            ad.showAd();
        }else {
            // Calling show before onAdReady has stored an ad reports onNoAD.
            listener.onNoAD("MS 全屏视频加载失败");
        }
    }

    @Override
    public void showNoCache(Activity activity, CFullScreenVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        load(activity, listener);
    }
}
