/*
 * Adapts an ADInteractionAd from the cat SDK to the CAdBaseInterAction contract. load() makes no
 * request and reports onLoad at once. The real request happens in show() or showNoCache(): both
 * build a fresh ad with the shared callback, call loadAD and push a request report.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.cat.sdk.ad.ADInteractionAd;
import com.jq.ads.entity.AdItemEntity;

public class CInterActionAdMore extends CAdBaseInterAction {

    public CInterActionAdMore(Activity a, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(a, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String adid, String tag) {

    }

    CInterActionListener listener;

    ADInteractionAd interad;

    @Override
    public void load(CInterActionListener listener) {
        this.listener = listener;
        // No network call happens here, so a caller that waits for this onLoad before calling
        // show() has nothing cached yet.
        listener.onLoad();
    }

    /**
     * This callback is shared by every ADInteractionAd created here. Events go to whichever
     * listener show() or showNoCache() stored last.
     */
    ADInteractionAd.ADInteractionAdListener adInteractionAdListener = new ADInteractionAd.ADInteractionAdListener() {
        @Override
        public void onAdShow() {
            AdLog.adCache(pre + " onAdShow ");
            listener.onAdShow();
            pushShow();
        }

        @Override
        public void onAdFailed(int code, String msg) {
            String message = pre + " onAdFailed i==" + code + "   s===" + msg;
            AdLog.adCache(message);
            listener.onNoAD(message);
            pushError(message);
        }

        @Override
        public void onAdClicked() {
            AdLog.adCache(pre + " onAdClicked ");
            listener.onAdClicked();
            pushClick();
        }

        @Override
        public void onAdSuccess() {
            AdLog.adCache(pre + " onAdSuccess ");
            // A caller that went through load() receives onLoad a second time here, once the ad
            // actually arrives.
            listener.onLoad();
            pushLoad();
        }

        @Override
        public void onADClosed() {
            AdLog.adCache(pre + " onADClosed ");
            listener.onAdDismiss();
        }
    };

    @Override
    public void show(Activity a, ViewGroup v, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        // The ViewGroup argument is unused, so show() and showNoCache() behave the same.
        interad = new ADInteractionAd(activity, adItemEntity.getId(), adInteractionAdListener);
        interad.loadAD();
        pushRequest();
    }

    @Override
    public void showNoCache(Activity a, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        interad = new ADInteractionAd(activity, adItemEntity.getId(), adInteractionAdListener);
        interad.loadAD();
        pushRequest();
    }


}
