package com.jq.ads.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class SplashUtil {
    /**
     * Without the camera permission the app's settings page is opened, where the user can grant
     * it; true then tells the caller to leave its screen.
     */
    public static boolean gotoSetting(Activity activity) {
        // When the permission is already granted, nothing is opened and the caller stays.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The package: URI opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // true only means the settings page was started, not that the permission was granted.
        return true;
    }
}
