// Stand-in for the Pandora SDK's Env: a small working replacement, not the vendor's code.
// Finds the running Application through ActivityThread.currentApplication(), by reflection.
package com.pandora.common.env;

import android.content.Context;

public final class Env {
    private Env() {
    }

    /** The application context, or null when no application is running. */
    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
