/*
 * Shows one interstitial ad for a caller. It prefers an ad object that AdCacheTool already holds,
 * and otherwise walks a list of ad ids from AdsData one at a time until an ad is built and shown.
 * load picks the path: useCacheLoad shows the cached ad, while noCacheLoad removes the head of
 * interactionAds, checks it, builds a platform-specific CAdBaseInterAction and recurses onto the
 * next id when the current one is refused, cannot be built or reports no ad. Both paths relay
 * every callback to the caller's listener. On show, both count the display and start a fresh
 * AdCacheLoad.loadAllPrice pass tagged "adShow". The ad last used is kept in useAd so destroy can
 * release it.
 */
package com.jq.ads.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.utils.StringUtils;

import java.util.List;

public class CInterActionHelp extends CAdBaseHelp {

    /**
     * The ad currently in use. Both paths set it just before showing, and destroy releases it.
     */
    CAdBaseInterAction useAd;

    /**
     * Entity of the id last picked. It is set before the isLoad check, so after a refused id it
     * still holds that refused id.
     */
    public AdItemEntity mAdItemEntity;

    /**
     * Remaining candidate ids for the live path. It is filled only when no cached ad exists, and
     * noCacheLoad removes each id it tries, so the list shrinks until fallbacks run out.
     */
    private List<AdItemEntity> interactionAds;

    /**
     * Optional id copied onto the cached or newly built ad; when null or empty, that ad keeps its
     * own track id.
     */
    String trackId;

    public CInterActionHelp() {
    }

    public CInterActionHelp(String trackId) {
        this.trackId = trackId;
    }

    /**
     * The viewGroup, position and express flag last passed to this helper's load; a cached ad that
     * reports no ad reloads with these values, not with its own.
     */
    private ViewGroup viewGroup;
    private String position;
    private boolean isExpressAdRender;


    /**
     * 加载插屏
     *
     * @param activity
     * @param viewGroup
     * @param position
     * @param listener
     */
    public void load(Activity activity, ViewGroup viewGroup, String position, CInterActionListener listener) {
        // Delegates with the express flag false, so a live request reads the "1002" ids.
        load(activity, viewGroup, position, false, listener);
    }

    /**
     * 加载插屏
     * 使用缓存机制
     * 如果没有缓存 则实时请求
     */

    public void load(Activity activity, ViewGroup viewGroup, String position, boolean isExpressAdRender, CInterActionListener listener) {

        this.position = position;
        this.viewGroup = viewGroup;
        this.isExpressAdRender = isExpressAdRender;
        CAdBaseInterAction interAction = AdCacheTool.getInstance().getInterAction();
        if (interAction != null) {//如果排队中有数据就直接调用

            // The cached ad's position and track id are overwritten only with non-empty values, so
            // an empty position keeps the one the ad already carries.
            if (!StringUtils.isEmpty(position)) {
                interAction.setPosition(position);
            }
            if (!StringUtils.isEmpty(trackId)) {
                interAction.setTrackId(trackId);
            }
            useCacheLoad(activity, viewGroup, interAction, listener);
        } else {//如果排队中无数据就实时请求
            // The express flag only chooses which id list is read: getAppInAds("3002") or
            // getRequestAds("1002").
            if (isExpressAdRender) {
                interactionAds = AdsData.getInstance(activity).getAppInAds("3002");
            } else {
                interactionAds = AdsData.getInstance(activity).getRequestAds("1002");
            }

            // An empty or null list ends the call here with onNoAD, and no ad is built.
            if (interactionAds == null || interactionAds.size() == 0) {
                AdLog.adCache("没有插屏id");
                listener.onNoAD("没有广告id");
                return;
            }
            // Starts the fallback chain with the first id; noCacheLoad removes that id from the
            // list itself.
            noCacheLoad(activity, interactionAds.get(0), position, listener);
        }

    }


    /**
     * 实时队列ad排队调用
     *
     * @param activity
     * @param adItemEntity
     * @param position
     * @param listener
     */
    public void noCacheLoad(Activity activity, AdItemEntity adItemEntity, String position, CInterActionListener listener) {
        // Each call consumes one id by removing it before any check, so the recursion stops once
        // the list is empty. Example: with ids [A, B] and A refused by isLoad, A is removed and
        // the call recurses on B. If B is refused too, the list is empty and the listener gets
        // onNoAD.
        AdLog.adCache("插屏使用没有缓存==" + adItemEntity.toString());
        // This local shadows the field; the field is assigned only after a platform ad has been
        // built.
        CAdBaseInterAction useAd = null;
        mAdItemEntity = adItemEntity;
        interactionAds.remove(adItemEntity);
        // isLoad decides whether this id may be requested now; a refused id is skipped without
        // building anything.
        if (!AdsData.getInstance(activity).isLoad(adItemEntity)) {
            if (interactionAds.size() > 0) {
                noCacheLoad(activity, interactionAds.get(0), position, listener);
            } else {//没有下一个就返回失败
                AdLog.adCache("间隔时间广告全部加载失败 ");
                if (listener != null) {
                    listener.onNoAD("实时请求间隔全部失败");
                }
            }
            return;
        }

        // Platform codes "4" and "9", style "2" or "3" under "5", and any unlisted code create no
        // ad and leave useAd null; such an id is passed over like a refused one.
        if (adItemEntity.getPlatform().equals("1")) {
            useAd = new CInterActionCSJ(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("2")) {
            useAd = new CInterActionGDT(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("3")) {
            useAd = new CInterActionBD(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("4")) {

        } else if (adItemEntity.getPlatform().equals("5")) {

            if (adItemEntity.getStyle() != null) {
                if (adItemEntity.getStyle().equals("1")) {
                    useAd = new CInterActionCSJBJ(activity, adItemEntity, position, "Interaction", 0);
                } else if (adItemEntity.getStyle().equals("2")) {

                } else if (adItemEntity.getStyle().equals("3")) {

                }
            } else {
                useAd = new CInterActionCSJBJ(activity, adItemEntity, position, "Interaction", 0);
            }

        } else if (adItemEntity.getPlatform().equals("6")) {
            useAd = new CInterActionKS(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("7")) {
            useAd = new CInterActionAdMore(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("8")) {
            useAd = new CInteractionMS(activity, adItemEntity, position, "Interaction", 0);
        } else if (adItemEntity.getPlatform().equals("9")) {

        } else if (adItemEntity.getPlatform().equals("10")) {
            useAd = new CInterActionAT(activity, adItemEntity, position, "Interaction", 0);
        }
        if (useAd == null) {
            if (interactionAds.size() > 0) {
                noCacheLoad(activity, interactionAds.get(0), position, listener);
            } else if (listener != null) {
                listener.onNoAD("没有广告id");
            }
            return;
        }

        if (!StringUtils.isEmpty(trackId)) {
            useAd.setTrackId(trackId);
        }

        // Both this field and the inherited useAdBase are set only once an ad exists, so a skipped
        // id leaves the earlier value in place.
        this.useAd = useAd;
        useAdBase = useAd;
        // showNoCache loads and shows in one step, and its callbacks are relayed to the caller's
        // listener.
        useAd.showNoCache(activity, new CInterActionListener() {

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {

                if (listener != null) {
                    listener.onAdShow();
                }
                // The display is counted against this id's entity. The following loadAllPrice call
                // uses the position given to noCacheLoad and has an empty callback.
                AdsData.getInstance(activity).addShowNum(adItemEntity);
                new AdCacheLoad().loadAllPrice(activity, position, "adShow", new AdCacheTool.AdCacheToolListener() {
                    @Override
                    public void callback(AdItemEntity item, int count) {

                    }
                });
            }

            @Override
            public void onNoAD(String msg) {
                // A built ad that reports no ad moves the chain to the next remaining id with the
                // same position and listener; only an exhausted list reaches the caller.
                if (interactionAds == null || interactionAds.size() == 0) {
                    listener.onNoAD(msg);
                } else {
                    noCacheLoad(activity, interactionAds.get(0), position, listener);
                }

            }

            @Override
            public void onRenderFail() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onLoad() {
                if (listener != null) {
                    listener.onLoad();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }

            @Override
            public void onAdDismiss() {

                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });


    }


    /**
     * 缓存比价后展示
     *
     * @param activity
     * @param useAd
     * @param listener
     */
    public void useCacheLoad(Activity activity, ViewGroup viewGroup, CAdBaseInterAction useAd, CInterActionListener listener) {
        // Shows an ad that was loaded earlier. The viewGroup passed in goes to useAd.show.
        AdLog.adCache("插屏使用缓存==" + useAd.adItemEntity.toString());
        this.useAd = useAd;
        useAdBase = useAd;
        mAdItemEntity = useAd.adItemEntity;
        useAd.show(activity, viewGroup, new CInterActionListener() {


            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {

                if (listener != null) {
                    listener.onAdShow();
                }
                // Counts against the cached ad's own entity and reloads prices for the position
                // stored on that ad, which load may have just overwritten.
                AdsData.getInstance(activity).addShowNum(useAd.adItemEntity);

                new AdCacheLoad().loadAllPrice(activity, useAd.position, "adShow", new AdCacheTool.AdCacheToolListener() {
                    @Override
                    public void callback(AdItemEntity item, int count) {

                    }
                });
            }

            @Override
            public void onNoAD(String msg) {
                // A failed cached ad restarts the whole load with this helper's viewGroup,
                // position and express flag, so the next cached ad or the "3002" or "1002" ids
                // are tried; with a null listener nothing happens.
                if (listener != null) {
                    load(activity, CInterActionHelp.this.viewGroup, CInterActionHelp.this.position, isExpressAdRender, listener);
                }
            }

            @Override
            public void onRenderFail() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onLoad() {
                if (listener != null) {
                    listener.onLoad();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
    }


    /**
     * 销毁
     */
    public void destroy() {
        // Releases only the ad most recently stored by either path; with none stored it does
        // nothing.
        if (useAd != null) {
            useAd.destroy();
        }
    }
}
