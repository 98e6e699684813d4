/*
 * Loads a Baidu express interstitial and relays its events, through one SDK listener set at load
 * time, to the CInterActionListener in the listener field, reporting load, show and click with the
 * price. show only replaces that field and calls the SDK's show, so later events go to the newest
 * listener. With cache 0 the load callback shows the ad at once, so showNoCache records the
 * activity and loads.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.jq.ads.entity.AdItemEntity;

/**
 * Baidu express interstitial. load keeps the ad for show; for a real-time request (cache 0)
 * showNoCache shows it as soon as it loads.
 */
public class CInterActionBD extends CAdBaseInterAction {
    ExpressInterstitialAd mInterAd;
    CInterActionListener listener;

    public CInterActionBD(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String adId, String proId) {

    }

    @Override
    public void load(CInterActionListener listener) {
        this.listener = listener;
        // Built with the activity field, which is why showNoCache sets it before calling load.
        mInterAd = new ExpressInterstitialAd(activity, adItemEntity.getId());
        mInterAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                AdLog.adCache(pre + " onADLoaded");
                // The SDK's ECPM level string is kept as is, without loaded or accept; getEcpm
                // reads a non-numeric value as 0.
                setEcpm(mInterAd.getECPMLevel());
                pushLoadExt();
                CInterActionBD.this.listener.onLoad();
                if (cache == 0) {
                    // A real-time request gets no later show call, so the ad is shown here; the
                    // container is unused by show.
                    show(activity, null, CInterActionBD.this.listener);
                }
            }

            @Override
            public void onADExposed() {
                AdLog.adCache(pre + " onADExposed cache==" + cache);
                CInterActionBD.this.listener.onAdShow();
                pushShowExt();
            }

            @Override
            public void onAdClick() {
                CInterActionBD.this.listener.onAdClicked();
                pushClickExt();
            }

            @Override
            public void onAdClose() {
                CInterActionBD.this.listener.onAdDismiss();
            }

            @Override
            public void onNoAd(int code, String message) {
                CInterActionBD.this.listener.onNoAD(error(pre + " onNoAd code==" + code + " message==" + message));
            }
        });
        mInterAd.load();
    }

    @Override
    public void show(Activity a, ViewGroup v, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        // Null means load never ran; a pending or failed load leaves isReady false. Both give
        // onNoAD.
        if (mInterAd != null && mInterAd.isReady()) {
            mInterAd.show(a);
        } else {
            listener.onNoAD(error(pre + " 没有加载好的广告"));
        }
    }

    @Override
    public void showNoCache(Activity a, CInterActionListener listener) {
        this.activity = a;
        load(listener);
    }
}
