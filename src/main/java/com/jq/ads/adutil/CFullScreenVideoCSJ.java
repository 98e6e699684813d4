/*
 * Loads a Pangle full-screen video, keeps it in mTTAd and shows it with an interaction listener
 * that relays show, click, close, complete and skip events. The load price goes through loaded, so
 * a subclass's accept can refuse the ad, in which case the listener gets onNoAD and nothing is
 * kept. For cache 0 the load callback calls show itself, which makes showNoCache a plain load.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jq.ads.entity.AdItemEntity;

/**
 * Pangle (CSJ) full-screen video. load keeps the ad for show; for a real-time request (cache 0)
 * showNoCache shows it as soon as it loads.
 */
public class CFullScreenVideoCSJ extends CAdBaseFullScreenVideo {
    TTFullScreenVideoAd mTTAd;
    CFullScreenVideoListener listener;

    public CFullScreenVideoCSJ(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String appid, String appsecret) {

    }

    @Override
    public void load(Activity activity, CFullScreenVideoListener listener) {
        this.listener = listener;
        // Clearing the previous ad first means a show made while this load is pending finds null
        // and reports no ad instead of playing the old one.
        mTTAd = null;
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adItemEntity.getId(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                CFullScreenVideoCSJ.this.listener.onNoAD(error(pre + " onError code==" + code + " message==" + message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.adCache(pre + " onFullScreenVideoAdLoad");
                // loaded is false only when accept refuses the price: the base accepts any price,
                // while CFullScreenVideoCSJBJ refuses one under the floor, e.g. 80 against a floor
                // of 100. mTTAd then stays null, so a later show reports no ad.
                if (!loaded(ad.getEcpm())) {
                    CFullScreenVideoCSJ.this.listener.onNoAD("bidding 失败");
                    return;
                }
                mTTAd = ad;
                CFullScreenVideoCSJ.this.listener.onLoad();
                // A real-time request makes no later show call, so the ad is shown from the load
                // callback.
                if (cache == 0) {
                    show(activity, CFullScreenVideoCSJ.this.listener);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, CFullScreenVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (mTTAd == null) {
            listener.onNoAD(error(pre + " 没有加载好的广告"));
            return;
        }
        // The anonymous listener uses the listener parameter of this call, not the field, so each
        // show's events go to the caller of that show; it is set anew every time before playing.
        mTTAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLog.adCache(pre + " onAdShow cache==" + cache);
                listener.onAdShow();
                pushShowExt();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
                pushClickExt();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }
        });
        mTTAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void showNoCache(Activity activity, CFullScreenVideoListener listener) {
        load(activity, listener);
    }
}
