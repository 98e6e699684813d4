package com.jq.ads.adutil;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.entity.AdPushEntity;
import com.jq.ads.http.HttpRequest;

/**
 * What every ad adapter holds: the activity, the configured id and the position it serves, its
 * price, and the reports of its events to the server. The "Ext" reports carry the price.
 */
public abstract class CAdBase {
    protected Activity activity;
    protected AdItemEntity adItemEntity;
    protected String position;
    protected String type;
    /** 1 for an ad loaded into the cache, 0 for one that shows as soon as it loads. */
    protected int cache;
    /** Log prefix: type, platform and id. */
    protected String pre;
    protected String trackId;
    /**
     * Starts as "0" so getEcpm gives 0 before any price is known.
     */
    protected String ecpm = "0";
    protected AdPushEntity adPushEntity;

    public CAdBase(Activity activity, AdItemEntity adItemEntity, String position, String type, int cache) {
        this.activity = activity;
        this.adItemEntity = adItemEntity;
        this.position = position;
        this.type = type;
        this.cache = cache;
        // Ends with a space so a log message can follow directly.
        pre = type + "_" + adItemEntity.getPlatform() + "_" + adItemEntity.getId() + " ";
        adPushEntity = new AdPushEntity(adItemEntity.getId(), position, type, adItemEntity.getPlatform());
    }

    public abstract void setAdId(String adId, String tag);

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    /** The price as a number, 0 when unknown. */
    public int getEcpm() {
        try {
            // A null price, or one with a fraction like "12.5", throws NumberFormatException here
            // and counts as 0.
            return Integer.parseInt(ecpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes the network and price of an AnyThink ad. */
    public void setAtData(ATAdInfo atAdInfo) {
        adPushEntity.networkFirmId = atAdInfo.getNetworkFirmId();
        // The cast drops the fraction: 12.9 becomes 12.
        setEcpm("" + (int) atAdInfo.getEcpm());
    }

    public void pushRequest() {
        push("request", 0, null);
    }

    public void pushLoad() {
        push("load", 0, null);
    }

    public void pushLoadExt() {
        push("load", 1, null);
    }

    public void pushShow() {
        push("show", 0, null);
    }

    public void pushShowExt() {
        push("show", 1, null);
    }

    public void pushClick() {
        push("click", 0, null);
    }

    public void pushClickExt() {
        push("click", 1, null);
    }

    public void pushError(String message) {
        push("error", 0, message);
    }

    public void pushErrorExt(String message) {
        push("error", 1, message);
    }

    /** Logs and reports a failure; gives the message on, for the listener's onNoAD. */
    protected String error(String message) {
        AdLog.adCache(message);
        pushError(message);
        return message;
    }

    /** Whether an ad at this price may be used; a bidding adapter holds it to the id's floor. */
    protected boolean accept(int adEcpm) {
        return true;
    }

    /** A loaded ad at this price: keeps and reports the price, or false when it is refused. */
    protected boolean loaded(int adEcpm) {
        // The price is kept and the load reported only once accept passes.
        if (!accept(adEcpm)) return false;
        setEcpm("" + adEcpm);
        pushLoadExt();
        return true;
    }

    /** Bidding: true when the price reaches the id's floor; a lower price is reported lost. */
    protected boolean biddingWin(int adEcpm) {
        // The floor itself wins. With a floor of 100, a price of 100 wins and 99 is reported lost.
        if (adEcpm >= adItemEntity.getMinBiddingPrice()) return true;
        String s = pre + "竞价失败 当前价格:" + adEcpm + " 最小价格:" + adItemEntity.getMinBiddingPrice();
        AdLog.adCache(s);
        pushErrorExt(s);
        return false;
    }

    private void push(String event, int ext, String message) {
        // The shared AdPushEntity is refilled on each push, so it carries the current position and
        // trackId.
        adPushEntity.position = position;
        adPushEntity.trackId = trackId;
        adPushEntity.cache = cache;
        // Only the Ext reports carry the price; the others send null.
        adPushEntity.ecpm = ext == 1 ? ecpm : null;
        HttpRequest.getInstance(activity).adPush(adPushEntity, event, ext, message);
    }

    public void destroy() {
    }
}
