package com.jq.ads.entity;

/**
 * One ad id of a position: its platform, style, bidding and show limits, as the configuration
 * gives them.
 */
public class AdItemEntity {
    private String id;
    private String platform;
    private String style;
    private int isBidding;
    private int minBiddingPrice;
    /** Shows allowed in this process; 0 is no limit. */
    private int showLimit;
    /** Seconds that must pass between two shows. */
    private int interval;

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStyle() {
        return style;
    }

    public int getIsBidding() {
        return isBidding;
    }

    public int getMinBiddingPrice() {
        return minBiddingPrice;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "AdItemEntity{id=" + id + ", platform=" + platform + ", style=" + style
                + ", isBidding=" + isBidding + ", minBiddingPrice=" + minBiddingPrice + "}";
    }
}
