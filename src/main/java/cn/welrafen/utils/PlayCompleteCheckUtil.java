/*
 * Debounces checks by tag: checkTag returns true only for the same tag within 8 seconds of the
 * last accepted call.
 */
package cn.welrafen.utils;

import androidx.annotation.NonNull;

public class PlayCompleteCheckUtil {
    private static @NonNull Object lastTag = "init";
    private static @NonNull long lastCheckTime;

    /**
     * 同一tag在8秒内重复检查时返回true
     */
    public static boolean checkTag(String tag) {
        // Repeats inside the window leave the time unchanged, so the 8 seconds count from the
        // first accepted call.
        if (!lastTag.equals(tag) || (System.currentTimeMillis() - lastCheckTime) >= 8000) {//上次不同 || 间隔不小于8秒
            lastTag = tag;
            lastCheckTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }
}
