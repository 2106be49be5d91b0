package com.belrafen.base.player.config;

import android.content.Context;

/**
 * The application context the player library works in: the process's Application.
 */
public class AppContextAttach {

    private static Context context;

    public static Context getApplicationContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Context) app;
            } catch (Exception e) {
                android.util.Log.e("AppContextAttach", "no application: " + e);
            }
        }
        return context;
    }
}
