/*
 * Adapts the Meishu SDK interstitial to the CAdBaseInterAction contract. load builds an
 * InterstitialAdLoader around the shared pInterstitialAdListener. When the SDK reports the ad
 * ready, the ad is kept in mInterstitialAd and onLoad is sent; on the live path (cache 0) show
 * runs at once. showNoCache only stores the activity and listener, then calls load. show attaches
 * the click listener and, if the activity is still running, displays the ad on the UI thread 200
 * ms later.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.jq.ads.entity.AdItemEntity;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;

public class CInteractionMS extends CAdBaseInterAction {

    public CInteractionMS(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    InterstitialAdLoader pAdLoader;
    InterstitialAdListener pInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            //广告加载成功，返回的InterstitialAd即为广告对象
            AdLog.adCache(pre + " onAdLoaded");
        }

        public void onAdExposure() {
            AdLog.adCache(pre + " onAdExposure");
            // Reads the listener field when the event fires, so after show it is the listener
            // given to show.
            listener.onAdShow();
            pushShow();
        }

        public void onAdClosed() {
            AdLog.adCache(pre + " onAdClosed");
            listener.onAdDismiss();
        }

        public void onAdPlatformError(AdPlatformError adPlatformError) {
            String s = pre + " onAdPlatformError " + adPlatformError.toString();
            AdLog.adCache(s);
            listener.onNoAD(s);
            pushError(s);
        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
            AdLog.adCache(pre + "onAdReady");
            listener.onLoad();
            pushLoad();
            // cache comes from the constructor: with 0 the ad shows immediately, otherwise it
            // waits for an explicit show call. The null parent is fine because show does not use
            // it.
            if (cache == 0) {
                show(activity, null, listener);
            }
        }

        public void onAdRenderFail(String msg, int code) {
            String message = pre + " onAdRenderFail s=== i===" + code;
            AdLog.adCache(message);
            listener.onNoAD(message);

            pushError(message);
        }

        public void onAdError() {
            String message = pre + " onAdError ";
            AdLog.adCache(message);
            listener.onNoAD(message);

            pushError(message);
        }
    };

    /**
     * Replaced by load, show and showNoCache; the shared SDK listener reads it on every event.
     */
    CInterActionListener listener;
    InterstitialAd mInterstitialAd;

    @Override
    public void load(CInterActionListener listener) {
        this.listener = listener;
        pAdLoader = new InterstitialAdLoader(activity, adItemEntity.getId(), pInterstitialAdListener);
        // 加载广告
        pAdLoader.loadAd();
    }

    @Override
    public void show(Activity act, ViewGroup parent, CInterActionListener callback) {
        this.activity = act;
        this.listener = callback;
        // mInterstitialAd must already be set by onAdReady. show is reached either from there or
        // from the caller after onLoad.
        mInterstitialAd.setInteractionListener(new InteractionListener() {
            public void onAdClicked() {
                AdLog.adCache(pre + " onAdClicked");
                callback.onAdClicked();
                pushClick();
            }
        });
        if (!act.isFinishing()) {
            // new Handler() binds to the calling thread's Looper, so that thread needs one.
            // runOnUiThread then moves the show onto the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdLog.i("meishusdk", "执行显示美数插屏mInterstitialAd.showAd");
                                // An exception while showing is only logged; the listener is not
                                // told.
                                mInterstitialAd.showAd(act);
                            } catch (Exception e) {
                                AdLog.adCache(pre + " 插屏显示异常");
                            }

                        }
                    });
                }
            }, 200L);
        } else {
            // A finishing activity is reported as no ad, so the caller's fallback handling runs.
            String s = pre + "activity已经finish";
            AdLog.adCache(s);
            callback.onNoAD(s);
        }
    }

    @Override
    public void destroy() {
        AdLog.adCache(pre + " destroy");
        // Only the loader is destroyed; mInterstitialAd is left as it is.
        if (pAdLoader != null) {
            pAdLoader.destroy();
        }
    }

    @Override
    public void showNoCache(Activity activity, CInterActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        load(listener);
    }

    @Override
    public void setAdId(String adId, String proId) {

    }
}
