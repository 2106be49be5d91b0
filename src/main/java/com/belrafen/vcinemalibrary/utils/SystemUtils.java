package com.belrafen.vcinemalibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * System settings for the current window.
 */
public class SystemUtils {

    /**
     * Keeps the screen on while the activity's window shows (or stops doing so).
     */
    public static void keepScreenLightOn(boolean keepOn, Activity activity) {
        if (activity == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
