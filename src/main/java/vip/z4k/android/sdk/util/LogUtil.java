package vip.z4k.android.sdk.util;

import android.util.Log;

/**
 * Debug log of the SDK.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
