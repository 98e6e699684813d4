package com.jq.ads.entity;

/**
 * One ad as its event reports name it to the server.
 */
public class AdPushEntity {
    public String adId;
    public String position;
    public String type;
    public String platform;
    public int cache;
    /** The price, sent with the "Ext" reports only. */
    public String ecpm;
    public String trackId;
    /** The network an AnyThink ad came from. */
    public int networkFirmId;

    public AdPushEntity(String adId, String position, String type, String platform) {
        this.adId = adId;
        this.position = position;
        this.type = type;
        this.platform = platform;
    }
}
