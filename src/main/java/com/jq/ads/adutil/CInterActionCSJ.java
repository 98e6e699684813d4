/*
 * Loads a Pangle express interstitial, keeps it in mTTAd and, at show, attaches a listener that
 * relays click, show and dismissal and reports show and click with the price. The load price
 * passes through loaded, so a subclass's accept can refuse it and the listener gets onNoAD with
 * nothing kept. With cache 0 the load callback shows the ad at once; showNoCache records the
 * activity and loads.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jq.ads.entity.AdItemEntity;

/**
 * Pangle (CSJ) express interstitial. load keeps the ad for show; for a real-time request (cache
 * 0) showNoCache shows it as soon as it loads.
 */
public class CInterActionCSJ extends CAdBaseInterAction {
    TTNativeExpressAd mTTAd;
    CInterActionListener listener;

    public CInterActionCSJ(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String adId, String proId) {

    }

    @Override
    public void load(CInterActionListener listener) {
        this.listener = listener;
        // Dropping the old ad first makes a show during this load report no ad instead of showing
        // the previous one.
        mTTAd = null;
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adItemEntity.getId(), new TTAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                CInterActionCSJ.this.listener.onNoAD(error(pre + " onError code==" + code + " message==" + message));
            }

            @Override
            public void onInteractionExpressAdLoad(TTNativeExpressAd ad) {
                AdLog.adCache(pre + " onInteractionExpressAdLoad");
                // Refused only when accept turns the price down; the base class accepts every
                // price, so here this happens only in a subclass that overrides accept.
                if (!loaded(ad.getEcpm())) {
                    CInterActionCSJ.this.listener.onNoAD("bidding 失败");
                    return;
                }
                mTTAd = ad;
                CInterActionCSJ.this.listener.onLoad();
                // A real-time request has no later show call, so the ad is shown from the load
                // callback; the container is not used.
                if (cache == 0) {
                    show(activity, null, CInterActionCSJ.this.listener);
                }
            }
        });
    }

    @Override
    public void show(Activity a, ViewGroup v, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        if (mTTAd == null) {
            listener.onNoAD(error(pre + " 没有加载好的广告"));
            return;
        }
        // Uses this call's listener parameter, not the field, so each show's events reach the
        // caller of that show.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
                pushClickExt();
            }

            @Override
            public void onAdShow() {
                AdLog.adCache(pre + " onAdShow cache==" + cache);
                listener.onAdShow();
                pushShowExt();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }
        });
        mTTAd.showInteractionExpressAd(a);
    }

    @Override
    public void showNoCache(Activity a, CInterActionListener listener) {
        // load passes the activity field to createAdNative, so it is set first.
        this.activity = a;
        load(listener);
    }
}
