package com.jq.ads.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jq.ads.adutil.AdsData;
import com.jq.ads.entity.AdItemEntity;
import com.jq.ads.entity.AdPushEntity;
import com.jq.ads.entity.ControlConfigBean;
import com.jq.ads.utils.AppControllerUtil;
import com.jq.ads.utils.StringUtils;
import com.jq.ads.utils.SystemUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad library's requests to the server.
 */
public class HttpRequest {
    public static final String ADS_CONFIG = "api/ads/config";
    public static final String AD_PUSH = "api/ads/push";

    public interface AdsConfigureListener {
        void finish();

        void error();
    }

    private static HttpRequest instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Sends the ad reports one after another, in the order they were made. */
    private final ExecutorService pushExecutor = Executors.newSingleThreadExecutor();

    private HttpRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpRequest getInstance(Context context) {
        if (instance == null) instance = new HttpRequest(context);
        return instance;
    }

    /**
     * Fetches the ad configuration into AdsData, then tells the listener on the main thread.
     */
    public void getAdsConfigure(AdsConfigureListener listener) {
        new Thread(() -> {
            boolean ok = false;
            String result = AdsHttpUtils.SendRequest(AdsHttpUtils.getBaseUrl() + ADS_CONFIG,
                    SystemUtils.getSystemParamsJsonStr(), false);
            try {
                if (!StringUtils.isEmpty(result)) {
                    JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                    if (json.has("code") && json.get("code").getAsInt() == 1) {
                        JsonObject data = json.getAsJsonObject("data");
                        Map<String, List<AdItemEntity>> positions = new Gson().fromJson(data.get("positions"),
                                new TypeToken<Map<String, List<AdItemEntity>>>() {
                                }.getType());
                        AdsData.getInstance(context).setPositions(positions);
                        AppControllerUtil.setConfig(new Gson().fromJson(data, ControlConfigBean.class));
                        ok = true;
                    }
                }
            } catch (RuntimeException ignored) {
            }
            boolean success = ok;
            mainHandler.post(() -> {
                if (success) listener.finish();
                else listener.error();
            });
        }).start();
    }

    /** Reports an event of an ad to the server; platform is the ad's platform code. */
    public void adPush(String adId, String position, String type, String event, String platform, int ext, String message) {
        adPush(new AdPushEntity(adId, position, type, platform), event, ext, message);
    }

    /**
     * Reports an event ("request", "load", "show", "click", "error", ...) of an ad to the server, in
     * the background; ext is 1 for the reports that carry the price.
     */
    public void adPush(AdPushEntity entity, String event, int ext, String message) {
        JsonObject json = new Gson().toJsonTree(entity).getAsJsonObject();
        json.addProperty("event", event);
        json.addProperty("ext", ext);
        json.addProperty("message", message);
        String body = json.toString();
        pushExecutor.execute(() -> AdsHttpUtils.SendRequest(AdsHttpUtils.getBaseUrl() + AD_PUSH, body, false));
    }
}
