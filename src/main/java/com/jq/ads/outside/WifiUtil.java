/*
 * Reads the name of the Wi-Fi network the device is connected to, from the WifiManager of the
 * application context.
 */
package com.jq.ads.outside;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {
    private static WifiUtil instance;
    private Context context;

    public static synchronized WifiUtil getInstance(Context context) {
        if (instance == null) instance = new WifiUtil();
        // Replaced on every call by the latest caller's application context, so the singleton
        // never keeps an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The connected network's name without quotes, or "" when it is not known. */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Both a missing name and the platform's UNKNOWN_SSID placeholder give an empty string.
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // A quoted name such as "\"Home\"" becomes Home; the length check keeps a lone quote
        // character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
