/*
 * Builds the JSON of device parameters sent with the ad configuration request: a device id, brand,
 * model, OS version, package name and, when it can be read, the version name. The device id is
 * ANDROID_ID, falling back to a random UUID kept in the private "ads_device" preferences.
 */
package com.jq.ads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.jq.ads.AdsInit;

import java.util.UUID;

/**
 * The device's parameters that the server is sent at login and with the ad configuration.
 */
public class SystemUtils {

    public static String getSystemParamsJsonStr() {
        Context context = AdsInit.getContext();
        JsonObject json = new JsonObject();
        json.addProperty("device_id", getDeviceId(context));
        json.addProperty("brand", Build.BRAND);
        json.addProperty("model", Build.MODEL);
        json.addProperty("os", "android");
        json.addProperty("os_version", Build.VERSION.RELEASE);
        json.addProperty("package", context.getPackageName());
        // A failed lookup only drops version_name; the other fields are still sent.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.addProperty("version_name", info.versionName);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** ANDROID_ID, else an id made once and kept for this install. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty also rejects a blank id, which then falls through to the stored one.
        if (!StringUtils.isEmpty(id)) return id;
        SharedPreferences sp = context.getSharedPreferences("ads_device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        // Generated once; later calls read the stored value, so the id stays the same for the
        // install.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
