/*
 * Adapts the Meishu SDK splash ad to the CAdBaseSplash contract. load starts a load-only
 * SplashAdLoader. onAdReady keeps the ad, reports onADLoaded, attaches a click listener and, on
 * the live path (cache 0), shows the ad in the stored container. show clears the container and
 * reports onNoAD when no ad is ready. showNoCache stores the container, activity and listener
 * before calling load, so the automatic show has a container to fill.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.entity.ControlConfigBean;
import com.jq.ads.utils.AppControllerUtil;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;

public class CSplash2MS extends CAdBaseSplash {
    ISplashAd ad;

    public CSplash2MS(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
        // Reads the "ms_splash_cache" switch once. Field initializers run before the constructor
        // body, so the later "= 0" declaration does not overwrite the value set here; a missing
        // entry leaves 0.
        ControlConfigBean.ConfBean entity = AppControllerUtil.getEntity("ms_splash_cache");
        if (entity != null) {
            isCacheLoad = entity.getSwitchs();
        }
    }

    int isCacheLoad = 0;

    @Override
    public void load(CSplashListener listener) {
        this.listener = listener;
        // 5000 is passed to the SDK as the timeout. loadAdOnly fetches without displaying, so show
        // can run later.
        SplashAdLoader adLoader = new SplashAdLoader(activity, adItemEntity.getId(), splashAdListener, 5000);
        adLoader.loadAdOnly();
    }

    @Override
    public void show(FrameLayout adContainer, Activity activity, CSplashListener listener) {
        this.adContainer = adContainer;
        this.activity = activity;
        this.listener = listener;
        // The container is emptied even when no ad is ready, so a failed show leaves it blank.
        adContainer.removeAllViews();
        if (ad == null) {
            String s = "MS 开屏显示失败";
            AdLog.adCache(s);
            listener.onNoAD(s);
            pushError(s);
            return;
        }
        this.ad.showAd(adContainer);
    }

    SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void onAdLoaded(ISplashAd splashAd) {
            //开屏广告加载成功，返回的SplashAd即为广告对象
            AdLog.adCache(pre + " onAdLoaded");
        }

        public void onAdError() {
            String message = pre + " onAdError";
            AdLog.adCache(message);
            listener.onNoAD(message);
            pushError(message);
        }

        public void onAdExposure() {
            AdLog.adCache(pre + " onAdExposure");
            listener.onADExposure();
            pushShow();
        }

        public void onAdClosed() {
            AdLog.adCache(pre + " onAdClosed");
            listener.onADDismissed();
        }

        public void onAdPlatformError(AdPlatformError adPlatformError) {
            String s = pre + " onAdPlatformError " + adPlatformError.toString();
            AdLog.adCache(s);
            listener.onNoAD(s);
            pushError(s);
        }

        @Override
        public void onAdReady(ISplashAd splashAd) {
            ad = splashAd;
            AdLog.adCache(pre + "onAdReady");
            // Reports the load before the click listener is attached and before any automatic
            // show.
            listener.onADLoaded(0L);
            pushLoad();
            splashAd.setInteractionListener(new InteractionListener() {
                public void onAdClicked() {
                    AdLog.adCache(pre + " onAdLoaded");
                    listener.onADClicked();
                    pushClick();
                }
            });
            // With cache 0 the container stored by showNoCache is used; on the preload path the
            // caller supplies its own container through show.
            if (cache == 0) {
                show(adContainer, activity, listener);
            }
        }

        public void onAdRenderFail(String msg, int code) {
            String message = pre + " onAdRenderFail  s==" + msg + "   i=" + code;
            AdLog.adCache(message);
            listener.onNoAD(message);
            pushError(message);
        }

        public void onAdPresent(ISplashAd iSplashAd) {
            AdLog.adCache(pre + " onAdPresent ");
        }

        // Skip and time-over end the splash the same way a close does, with onADDismissed.
        public void onAdSkip(ISplashAd iSplashAd) {
            AdLog.adCache(pre + " onAdSkip ");
            listener.onADDismissed();
        }

        public void onAdTimeOver(ISplashAd iSplashAd) {
            AdLog.adCache(pre + " onAdTimeOver ");
            listener.onADDismissed();
        }

        public void onAdTick(long millisUntilFinished) {
            AdLog.adCache(pre + " onAdTick l===" + millisUntilFinished);
        }
    };

    /**
     * Set by load, show and showNoCache; each SDK event goes to whichever listener was stored
     * last.
     */
    CSplashListener listener;
    FrameLayout adContainer;


    @Override
    public void showNoCache(Activity activity, FrameLayout adContainer, CSplashListener listener) {
        this.adContainer = adContainer;
        this.activity = activity;
        this.listener = listener;
        load(listener);
    }

    @Override
    public void setAdId(String adId, String proId) {

    }
}
