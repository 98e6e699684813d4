/*
 * Shows one full-screen video ad for a placement. It prefers an ad object already preloaded by
 * AdCacheTool; otherwise it works through configured ad entries from AdsData. load picks the path:
 * a cached object goes to useCacheLoad, which calls show on it, and a fresh list goes to
 * noCacheLoad, which removes the head, builds the matching platform implementation and calls
 * showNoCache. Both paths wrap the caller's listener, so a shown ad bumps the entry's show count
 * and starts AdCacheLoad.loadAllPrice for the position, and a failure moves on before onNoAD is
 * reported. videoAds, mAdItemEntity and the inherited useAdBase are rewritten on each attempt and
 * hold the latest one's state.
 */
package com.jq.ads.adutil;

import android.app.Activity;

import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.utils.StringUtils;

import java.util.List;

public class CFullScreenVideoHelp extends CAdBaseHelp{
    /**
     * Candidates not yet tried for the current uncached request. noCacheLoad removes each entry
     * before trying it, so the list shrinks, and only a later load that misses the cache fills it
     * again.
     */
    private List<AdItemEntity> videoAds;
    /**
     * Entry of the ad most recently tried or shown. It is set on both paths, even when that
     * attempt later fails.
     */
    public AdItemEntity mAdItemEntity;

    /**
     * Applied to each ad object before it is shown, but only when non-empty. The no-argument
     * constructor leaves it unset.
     */
    String trackId;

    public CFullScreenVideoHelp(){

    }

    public CFullScreenVideoHelp(String trackId){
        this.trackId = trackId;
    }

    /**
     * 展示广告
     * @param activity
     * @param position
     * @param listener
     */
    public void load(Activity activity, String position, CFullScreenVideoListener listener){
        // Same as the four-argument load with openAd false, so a cache miss reads the request list
        // under "1003".
        load(activity,  position, false,  listener);
    }

    /**
     * 展示广告
     * @param activity
     * @param position
     * @param openAd
     * @param listener
     */
    public void load(Activity activity, String position,boolean openAd, CFullScreenVideoListener listener){

        // A preloaded ad takes priority over any fresh request. Its position and track id are
        // overwritten only with non-empty values; otherwise the cached ones stay.
        CAdBaseFullScreenVideo adBaseFullScreenVideo = AdCacheTool.getInstance().getFullScreenVideo();
        if(adBaseFullScreenVideo!=null){
            if(!StringUtils.isEmpty(position)){
                adBaseFullScreenVideo.setPosition(position);
            }
            if(!StringUtils.isEmpty(trackId)){
                adBaseFullScreenVideo.setTrackId(trackId);
            }

            useCacheLoad(activity,adBaseFullScreenVideo,position,listener);
        }else {

            // openAd selects the AdsData list to read: the in-app list for "3003" or the request
            // list for "1003".
            if(openAd){
                videoAds =  AdsData.getInstance(activity).getAppInAds("3003");
            }else {
                videoAds =  AdsData.getInstance(activity).getRequestAds("1003");
            }

            // With no candidates the listener is called directly, without a null check, so this
            // path needs a non-null listener.
            if(videoAds==null || videoAds.size()==0){
                AdLog.adCache( "没有全屏视频id");
                listener.onNoAD("没有全屏视频id");
                return;
            }
            // Only the head is passed; noCacheLoad walks the rest itself by recursion.
            noCacheLoad(activity,videoAds.get(0),position,listener);
        }
    }

    public void noCacheLoad(Activity activity,AdItemEntity adItemEntity,String position,CFullScreenVideoListener listener){
        AdLog.adCache( "全屏视频使用没有缓存=="+adItemEntity.toString());
        // The entry is removed before any check, so each entry is tried at most once per list
        // whether it is refused, unsupported or fails. That shrinking list is what ends the
        // recursion.
        mAdItemEntity =adItemEntity;
        videoAds.remove(adItemEntity);
        // An entry that AdsData.isLoad refuses is skipped without building an ad. When none
        // remain, onNoAD is reported if a listener was given.
        if(!AdsData.getInstance(activity).isLoad(adItemEntity)){
            if(videoAds.size()>0){
                noCacheLoad(activity,videoAds.get(0),position,listener);
            }else {
                AdLog.adCache( "间隔时间广告全部加载失败 ");
                if(listener!=null){
                    listener.onNoAD("开屏实时请求间隔全部失败");
                }
            }
            return;
        }
        CAdBaseFullScreenVideo videoAd = null;
        // The platform code picks the implementation class. Codes "4", "9" and any unlisted code
        // leave videoAd null. So do platform "3" with a style other than "1" or "2", and
        // platform "5" with style "3"; such an entry is passed over like a refused one.
        if (adItemEntity.getPlatform().equals("1")) {
            videoAd = new CFullScreenVideoCSJ(activity,adItemEntity,position,"fullVideo",0);
        }else if (adItemEntity.getPlatform().equals("2")) {
            videoAd = new CFullScreenVideoGDT(activity,adItemEntity,position,"fullVideo",0);
        }else if (adItemEntity.getPlatform().equals("3")) {
            if(adItemEntity.getStyle()!=null){
                if(adItemEntity.getStyle().equals("1")){
                    videoAd = new CFullScreenVideoBD(activity,adItemEntity,position,"fullVideo",0);
                }else if(adItemEntity.getStyle().equals("2")){
                    videoAd = new CFullScreenVideoBD2(activity,adItemEntity,position,"fullVideo",0);
                }
            }else {
                videoAd = new CFullScreenVideoBD(activity,adItemEntity,position,"fullVideo",0);
            }
        }else if (adItemEntity.getPlatform().equals("4")) {

        }else if (adItemEntity.getPlatform().equals("5")) {
            if(adItemEntity.getStyle()!=null){

                if(adItemEntity.getStyle().equals("1")){
                    videoAd = new CFullScreenVideoCSJBJ(activity,adItemEntity,position,"fullVideo",0);
                }else if (adItemEntity.getStyle().equals("2")) {
                    videoAd = new CFullScreenVideoCSJBJ(activity,adItemEntity,position,"fullVideo",0);
                }else if (adItemEntity.getStyle().equals("3")) {

                }
            }else {
                videoAd = new CFullScreenVideoCSJBJ(activity,adItemEntity,position,"fullVideo",0);
            }
        }else if (adItemEntity.getPlatform().equals("6")) {
            videoAd = new CFullScreenVideoKS(activity,adItemEntity,position,"fullVideo",0);
        }else if (adItemEntity.getPlatform().equals("7")) {
            videoAd = new CFullScreenVideoAdMore(activity,adItemEntity,position,"fullVideo",0);
        }else if (adItemEntity.getPlatform().equals("8")) {
            videoAd = new CFullScreenVideoMS(activity,adItemEntity,position,"fullVideo",0);
        }else if (adItemEntity.getPlatform().equals("9")) {

        }else if (adItemEntity.getPlatform().equals("10")) {
            videoAd = new CFullScreenVideoAT(activity,adItemEntity,position,"fullVideo",0);
        }
        // Example: with videoAds [A with platform "4", B with platform "6"], noCacheLoad(A) leaves
        // [B], gets null here and recurses. noCacheLoad(B) leaves [] and builds a
        // CFullScreenVideoKS; if that later fails, onNoAD finds the list empty and forwards the
        // error.
        if(videoAd==null){
            if(videoAds.size()>0){
                noCacheLoad(activity,videoAds.get(0),position,listener);
            }else if(listener!=null){
                listener.onNoAD("没有全屏视频id");
            }
            return;
        }
        // Stored in the inherited useAdBase before showing, replacing any ad object from an
        // earlier attempt.
        useAdBase = videoAd;
        if(!StringUtils.isEmpty(trackId)){
            videoAd.setTrackId(trackId);
        }
            // showNoCache both loads and displays. The wrapper below forwards each event and adds
            // the fall-through to the next candidate on failure.
            videoAd.showNoCache(activity, new CFullScreenVideoListener() {

                @Override
                public void onAdShow() {
                    if(listener!=null){
                        listener.onAdShow();
                    }

                    // The show is counted against this entry, then loadAllPrice starts for the
                    // same position with reason "adShow"; its callback ignores the result.
                    AdsData.getInstance(activity).addShowNum(adItemEntity);
                    new AdCacheLoad().loadAllPrice(activity, position, "adShow", new AdCacheTool.AdCacheToolListener() {
                        @Override
                        public void callback(AdItemEntity item, int count) {

                        }
                    });
                }

                @Override
                public void onAdVideoBarClick() {
                    if(listener!=null){
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if(listener!=null){
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if(listener!=null){
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if(listener!=null){
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onNoAD(String error) {
                        // A load or play failure moves to the next remaining candidate through the
                        // same wrapper chain. Only when none remain is the error forwarded,
                        // without a null check on listener.
                        if (videoAds != null && videoAds.size() != 0) {
                            noCacheLoad(activity, videoAds.get(0), position, listener);
                        } else {
                            listener.onNoAD(error);
                        }
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }

                @Override
                public void onLoad() {
                    if (listener != null) {
                        listener.onLoad();
                    }
                }

            });
    }

    public void useCacheLoad(Activity activity,CAdBaseFullScreenVideo adBaseFullScreenVideo,String position,CFullScreenVideoListener listener){
        AdLog.adCache("全屏视频使用缓存==="+adBaseFullScreenVideo.adItemEntity.toString());
        // Both fields take the cached object, so later code sees the same state as after an
        // uncached attempt.
        mAdItemEntity = adBaseFullScreenVideo.adItemEntity;
        useAdBase = adBaseFullScreenVideo;
        adBaseFullScreenVideo.show(activity, new CFullScreenVideoListener() {
            @Override
            public void onAdShow() {
                if(listener!=null){
                    listener.onAdShow();
                }

                AdsData.getInstance(activity).addShowNum(adBaseFullScreenVideo.adItemEntity);
                // Uses the cached object's own position field, which load has already replaced
                // with the caller's position when that was non-empty.
                new AdCacheLoad().loadAllPrice(activity, adBaseFullScreenVideo.position, "adShow", new AdCacheTool.AdCacheToolListener() {
                    @Override
                    public void callback(AdItemEntity item, int count) {

                    }
                });

            }

            @Override
            public void onAdVideoBarClick() {
                if(listener!=null){
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if(listener!=null){
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if(listener!=null){
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if(listener!=null){
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onNoAD(String error) {
                // A failed cached ad retries through load with openAd false. That asks the cache
                // again and, on a miss, reads the "1003" list even if the first call passed openAd
                // true. With a null listener the failure is not reported.
                if(listener!=null){
                    load(activity,position,false,listener);
                }
            }

            @Override
            public void onADClicked() {
                if(listener!=null){
                    listener.onADClicked();
                }
            }

            @Override
            public void onLoad() {
                if(listener!=null){
                    listener.onLoad();
                }
            }
        });
    }
}
