/*
 * Rejects a repeated tag within a time window: a call returns true when the tag equals the last
 * accepted one and too little time has passed. Otherwise it records the tag and time and returns
 * false. Both overloads share the same static tag and time.
 */
package cn.belrafen.cinema.utils;

import androidx.annotation.NonNull;

/**
 * 加载Tag 检查
 */
public class AppWidgetNoImageCheckUtil {

    @NonNull
    private static long checkTime;
    @NonNull
    private static Object checkTag;

    static {
        checkTag = "init";
    }

    /**
     * With the fixed 2000 ms window, "a" at 0 ms gives false, at 1500 ms gives true, at 2100 ms
     * gives false. A rejected call does not refresh checkTime.
     */
    public static boolean checkTag(String _checkTag) {
        if (checkTag.equals(_checkTag) && (System.currentTimeMillis() - checkTime) < 2000) {
            return true;
        } else {
            checkTag = _checkTag;
            checkTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * After clearing, the next call with any non-empty tag is accepted.
     */
    public static void clearTag() {
        checkTag = "";
    }

    public static boolean checkTag(String _checkTag, long last_duration) {
        if (checkTag.equals(_checkTag) && (System.currentTimeMillis() - checkTime) < last_duration) {
            return true;
        } else {
            checkTag = _checkTag;
            checkTime = System.currentTimeMillis();
            return false;
        }
    }


}
