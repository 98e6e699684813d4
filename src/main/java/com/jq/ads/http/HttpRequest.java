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
import com.jq.ads.utils.StringUtils;
import com.jq.ads.utils.SystemUitls;

import java.util.List;
import java.util.Map;

/**
 * The ad library's requests to the server.
 */
public class HttpRequest {
    public static final String ADS_CONFIG = "api/ads/config";

    public interface AdsConfigureListener {
        void finish();

        void error();
    }

    private static HttpRequest instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
                    SystemUitls.getSystemParamsJsonStr(), false);
            try {
                if (!StringUtils.isEmpty(result)) {
                    JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                    if (json.has("code") && json.get("code").getAsInt() == 1) {
                        JsonObject data = json.getAsJsonObject("data");
                        Map<String, List<AdItemEntity>> positions = new Gson().fromJson(data.get("positions"),
                                new TypeToken<Map<String, List<AdItemEntity>>>() {
                                }.getType());
                        AdsData.getInstance(context).setPositions(positions);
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
}
