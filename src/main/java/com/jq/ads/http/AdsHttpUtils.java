package com.jq.ads.http;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking requests to the server. The server's base URL is one setting: the system property
 * "api.base.url", else https://api.example/.
 */
public class AdsHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** The one client for requests to the server. */
    public static OkHttpClient getClient() {
        return client;
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "https://api.example/");
    }

    /**
     * Sends json to url (as a query parameter "data" when isGet) and returns the answer's body, or
     * "" when the request fails.
     */
    public static String SendRequest(String url, String json, boolean isGet) {
        Request.Builder builder = new Request.Builder();
        if (isGet) {
            builder.url(okhttp3.HttpUrl.get(url).newBuilder().addQueryParameter("data", json).build());
        } else {
            builder.url(url).post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
