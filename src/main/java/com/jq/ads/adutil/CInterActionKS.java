/*
 * Adapts the KsAdSDK interstitial to the CAdBaseInterAction contract, with two entry points that
 * share mKsInterstitialAd. load requests one ad by numeric id, keeps the first result, records its
 * eCPM and reports onLoad, leaving display to a later show call. showNoCache requests an ad and
 * shows it at once. showInterstitialAd attaches the interaction listener and opens the ad with
 * sound on, in landscape when the activity requests it. The cache field records which path ran: 1
 * for preload, 0 for live.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.jq.ads.entity.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class CInterActionKS extends CAdBaseInterAction {
    public static final String TAG = "CInterActionKS";

    public CInterActionKS(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        super(activity, adItemEntity, position, type, cache);
    }

    /**
     * Reset to null at the start of each request, so a failed request cannot show an ad left over
     * from an earlier one.
     */
    private KsInterstitialAd mKsInterstitialAd;

    @Override
    public void load(CInterActionListener listener) {
        // Marks the preload path; the click and show logs print this value.
        cache = 1;
        mKsInterstitialAd = null;
        // The entity id must parse as a decimal long; otherwise Long.parseLong throws
        // NumberFormatException before any request is made.
        long posId = Long.parseLong(adItemEntity.getId());

        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {

                String s = "快手插屏加载失败" + code + "   msg===" + msg + "   adid===" + adItemEntity.getId();
                AdLog.adCache(s);
                pushError(s);
                listener.onNoAD(s);
            }

            @Override
            public void onRequestResult(int adNumber) {
                AdLog.adCache("快手缓存插屏加载数量 adNumber==" + adNumber);

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // An empty or null result list is reported as onNoAD, like a load error.
                if (adList != null && adList.size() > 0) {
                    mKsInterstitialAd = adList.get(0);
                    AdLog.adCache("快手插屏缓存加载成功");
                    // The SDK eCPM is stored as a string before onLoad fires, so it is already set
                    // when the caller learns of the load.
                    setEcpm(mKsInterstitialAd.getECPM() + "");
                    pushLoadExt();
                    listener.onLoad();
                } else {
                    listener.onNoAD(error("快手插屏缓存加载失败 没有广告 adid===" + adItemEntity.getId()));
                }
            }

        });
    }

    /**
     * Does nothing; the ad id comes only from adItemEntity.
     */
    @Override
    public void setAdId(String adId, String proId) {

    }


    @Override
    public void show(Activity activity, ViewGroup viewGroup, CInterActionListener listener) {
        // viewGroup is ignored; the SDK opens the interstitial on its own.
        showInterstitialAd(activity, listener);
    }


    private void showInterstitialAd(Activity activity, CInterActionListener listener) {

        // With no loaded ad the call returns silently and the listener hears nothing.
        if (mKsInterstitialAd != null) {

            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                    AdLog.adCache("快手插屏点击成功cache==" + cache);
                    pushClickExt();
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow();
                    AdLog.adCache("快手插屏曝光成功cache==" + cache);
                    pushShowExt();
                }

                // Closing, page dismissal and skipping each map to onAdDismiss.
                @Override
                public void onAdClosed() {
                    listener.onAdDismiss();
                }

                @Override
                public void onPageDismiss() {
                    listener.onAdDismiss();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onSkippedAd() {
                    listener.onAdDismiss();
                }
            });

            // Landscape is requested only when the activity's requested orientation is exactly
            // SCREEN_ORIENTATION_LANDSCAPE; sensor or reverse landscape values give portrait.
            KsVideoPlayConfig mKsVideoPlayConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    .build();

            mKsInterstitialAd.showInterstitialAd(activity, mKsVideoPlayConfig);
        }

    }

    @Override
    public void showNoCache(Activity activity, CInterActionListener listener) {
        // Marks the live path. The screen size read next is only logged.
        cache = 0;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        Log.i("adCache", width + "--" + heightPixels);

        mKsInterstitialAd = null;
        long posId = Long.parseLong(adItemEntity.getId());
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String s = "快手插屏加载失败" + code + "   msg===" + msg;
                AdLog.adCache(s);
                pushError(s);
                listener.onNoAD(s);
            }


            @Override
            public void onRequestResult(int adNumber) {
                AdLog.adCache("快手插屏加载数量 adNumber" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                if (adList != null && adList.size() > 0) {
                    AdLog.adCache("快手插屏加载成功");
                    // The live path reports pushLoad rather than pushLoadExt and shows right away
                    // without calling listener.onLoad.
                    pushLoad();
                    mKsInterstitialAd = adList.get(0);
                    showInterstitialAd(activity, listener);
                } else {
                    listener.onNoAD(error("快手插屏加载失败 没有广告 adid===" + adItemEntity.getId()));
                }
            }
        });
    }
}
