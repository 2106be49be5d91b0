/*
 * Runs the same repeat check as ResumeCheckUtil but keeps its own static state, so neither class
 * blocks the other's events.
 */
package cn.belrafen.cinema.utils;

import androidx.annotation.NonNull;

/**
 *  防止回到前台后的响应重复
 *
 */
public class ShakeCheckUtil {
    @NonNull
    private static Object lastTag = "init";
    @NonNull
    private static long lastTime;

    private static final int DEFAULT_RESUME_CHECKTIME = 2000;

    /**
     * 用于在onResume中调用，用于防止频繁调用resume相关
     *
     * @param tag     用于标识不同事件的tag
     * @return true: 此次距离上次时间过近<br></br>
     * false: 可响应该操作
     */
    public static boolean checkTag(String tag) {
      return checkTag(tag,DEFAULT_RESUME_CHECKTIME);
    }
    public static boolean checkTag(String tag, long limitTime) {
        // A call is blocked only when both the tag matches and the gap is under the limit; with
        // 2000 ms, a repeat after 1999 ms returns true.
        if (lastTag.equals(tag) && System.currentTimeMillis() - lastTime < limitTime) {
            return true;
        }
        lastTag = tag;
        lastTime = System.currentTimeMillis();
        return false;
    }
}
