/*
 * Holds the portrait and sensor-landscape orientation constants and applies a requested
 * orientation to the activity behind a context, preferring the AppCompat activity lookup and
 * otherwise scanning the context for an activity.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.content.pm.ActivityInfo;

public class BaseUtil {
    /**
     * Static and non-final, so callers can reassign which orientations count as normal and
     * fullscreen.
     */
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    public static void setRequestedOrientation(Context context, int requestedOrientation) {
        if (PumpkinVideoViewUtils.getAppCompActivity(context) != null) {
            PumpkinVideoViewUtils.getAppCompActivity(context).setRequestedOrientation(requestedOrientation);
        } else {
            PumpkinVideoViewUtils.scanForActivity(context).setRequestedOrientation(requestedOrientation);
        }
    }
}
