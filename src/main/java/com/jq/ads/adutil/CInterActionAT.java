/*
 * Wraps an interstitial from the anythink SDK behind the CAdBaseInterAction contract, turning SDK
 * callbacks into CInterActionListener events and report pushes. load() builds the ATInterstitial,
 * attaches the shared callback object and starts the request. The loaded callback either shows the
 * ad at once, when cache is 0, or leaves it for a later show(). show() only displays an ad the SDK
 * reports ready, and showNoCache() stores the activity and listener before running load(). The
 * callbacks read the listener and activity fields, so whichever call set them last receives the
 * events.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.feedback.InterceptFeedbackGM;

import java.util.HashMap;
import java.util.Map;

public class CInterActionAT extends CAdBaseInterAction {

    /**
     * One callback object is reused by every ATInterstitial that load() creates. It reports
     * through the listener field, so events go to the listener set by the most recent load(),
     * show() or showNoCache().
     */
    ATInterstitialExListener atInterstitialListener = new ATInterstitialExListener() {

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            AdLog.adCache(pre + "onDeeplinkCallback atAdInfo==" + atAdInfo.toString() + "   b==" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            AdLog.adCache(pre + "onDownloadConfirm  atAdInfo" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdLoaded() {
            AdLog.adCache(pre + "onInterstitialAdLoaded");
            listener.onLoad();
            pushLoadExt();
            // With cache 0 the ad is shown right after loading, on the stored activity; otherwise
            // it stays loaded until show() is called. The null ViewGroup does no harm because
            // show() never reads that argument.
            if (cache == 0) {
                show(activity, null, listener);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            String message = pre + "onInterstitialAdLoadFail adError===" + adError.toString();
            AdLog.adCache(message);
            listener.onNoAD(message);
            pushError(message);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            AdLog.adCache(pre + "onInterstitialAdClicked   atAdInfo===" + atAdInfo.toString());
            listener.onAdClicked();
            setAtData(atAdInfo);
            pushClickExt();
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            AdLog.adCache(pre + "onInterstitialAdShow   atAdInfo===" + atAdInfo.toString());
            listener.onAdShow();
            setAtData(atAdInfo);
            // The feedback hook runs only when the network firm id is exactly 46; ads from other
            // networks go straight to the show push.
            if (atAdInfo.getNetworkFirmId() == 46) {
                InterceptFeedbackGM.run(activity, "intercept_new_interaction_feedback",
                        position, adPushEntity);
            }
            pushShowExt();
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            AdLog.adCache(pre + "onInterstitialAdShow   atAdInfo===" + atAdInfo.toString());
            listener.onAdDismiss();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            AdLog.adCache(pre + "onInterstitialAdVideoStart   atAdInfo===" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            AdLog.adCache(pre + "onInterstitialAdVideoEnd   atAdInfo===" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            AdLog.adCache(pre + "onInterstitialAdVideoError   adError===" + adError.toString());
        }
    };


    /**
     * A new one is created on each load(). show() reads it without a null check, so load() must
     * run before show().
     */
    ATInterstitial mInterstitialAd;

    public CInterActionAT(Activity a, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(a, adItemEntity, position, type, cache);
    }

    @Override
    public void setAdId(String adid, String from) {

    }

    CInterActionListener listener;

    @Override
    public void load(CInterActionListener listener) {
        this.listener = listener;
        mInterstitialAd = new ATInterstitial(activity, adItemEntity.getId());
        mInterstitialAd.setAdListener(atInterstitialListener);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();


        Log.i("adCache", dm.widthPixels + "--" + dm.heightPixels);
        int expressViewWidth = dm.widthPixels;
        // The width is divided by 5 before multiplying, so the remainder is dropped: 1080 px gives
        // 1080 / 5 = 216, then 864; 1079 px gives 215 * 4 = 860.
        expressViewWidth = expressViewWidth / 5 * 4;//设置渲染的宽度
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", expressViewWidth);
        mInterstitialAd.setLocalExtra(localMap);//为广告设置扩展参数

        mInterstitialAd.load();
    }

    @Override
    public void show(Activity a, ViewGroup v, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        // When the ad isn't ready, the caller gets onNoAD and an error push instead of a show;
        // nothing here retries the load.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(a);
        } else {
            String message = pre + "  mInterstitialAd没有Ready";
            AdLog.adCache(message);
            listener.onNoAD(message);
            pushErrorExt(message);
        }
    }

    @Override
    public void showNoCache(Activity a, CInterActionListener listener) {
        this.activity = a;
        this.listener = listener;
        // This loads with the listener just stored. Whether the ad then appears depends on the
        // cache check in onInterstitialAdLoaded.
        this.load(listener);
    }

    @Override
    public void destroy() {

    }
}
