package com.jq.ads.adutil;

import android.content.Context;

import com.jq.ads.entity.AdItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad ids of each position code from the server's configuration, and how often each id has
 * been shown.
 */
public class AdsData {
    private static AdsData instance;
    private final Map<String, List<AdItemEntity>> positions = new HashMap<>();
    private final Map<String, Integer> showNum = new HashMap<>();
    private final Map<String, Long> lastShow = new HashMap<>();

    public static synchronized AdsData getInstance(Context context) {
        // context is not used; every caller shares one instance.
        if (instance == null) instance = new AdsData();
        return instance;
    }

    public synchronized void setPositions(Map<String, List<AdItemEntity>> config) {
        positions.clear();
        // This replaces the whole configuration, but show counts and show times are kept across a
        // reload.
        positions.putAll(config);
    }

    /** A fresh list of the ids configured for a request position. */
    public synchronized List<AdItemEntity> getRequestAds(String code) {
        return copy(code);
    }

    /** A fresh list of the ids configured for an in-app position. */
    public synchronized List<AdItemEntity> getAppInAds(String code) {
        return copy(code);
    }

    private List<AdItemEntity> copy(String code) {
        List<AdItemEntity> list = positions.get(code);
        // A copy, so callers can iterate while setPositions runs. An unknown code gives an empty
        // list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** False when the id has reached its show limit or was shown less than its interval ago. */
    public synchronized boolean isLoad(AdItemEntity item) {
        Integer num = showNum.get(item.getId());
        // A limit of 0 or less means no limit.
        if (item.getShowLimit() > 0 && num != null && num >= item.getShowLimit()) return false;
        Long last = lastShow.get(item.getId());
        // The interval is in seconds. With 30, an id shown at t waits until t + 30000 ms; an id
        // never shown passes at once.
        return last == null || System.currentTimeMillis() - last >= item.getInterval() * 1000L;
    }

    public synchronized void addShowNum(AdItemEntity item) {
        Integer num = showNum.get(item.getId());
        showNum.put(item.getId(), num == null ? 1 : num + 1);
        lastShow.put(item.getId(), System.currentTimeMillis());
    }
}
