package cn.belrafen.cinema.utils;

import androidx.annotation.NonNull;

// 防抖检查工具，防止短时间内重复操作
public class AppWidgetCheckUtil {

    // 最后检查时间和标签
    @NonNull
    private static long lastCheckTime;
    @NonNull
    private static String lastTag;

    static {
        lastTag = "init"; // 静态初始化
    }

    /**
     * 检查当前标签是否在给定的时间间隔内重复操作
     *
     * @param tagStr       当前操作标签
     * @param checkTimeout 防抖时间间隔（毫秒）
     * @return true 表示需要防抖拦截，false 表示可以执行
     */
    public static boolean checkTag(String tagStr, long checkTimeout) {
        // Blocks only a repeat of the same tag inside the window. A blocked call does not move
        // lastCheckTime, so the window counts from the last allowed call.
        if (lastTag.equals(tagStr) && (System.currentTimeMillis() - lastCheckTime) < checkTimeout) {
            return true; // 在防抖时间内，拦截
        } else {
            lastTag = tagStr;
            lastCheckTime = System.currentTimeMillis();
            return false; // 不拦截，可以执行
        }
    }

    // 清空最后操作标签
    public static void clearTag() {
        // Drops the remembered tag, so the next call with the previous tag is allowed.
        lastTag = "";
    }
}
