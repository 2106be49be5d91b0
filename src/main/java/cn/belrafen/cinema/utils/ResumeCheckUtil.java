/*
 * Suppresses repeats of the same tagged event within a time window, using one static tag and
 * timestamp shared by every caller.
 */
package cn.belrafen.cinema.utils;

import androidx.annotation.NonNull;

/**
 * 用于防止回到前台后的响应重复
 *
 */
public class ResumeCheckUtil {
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
    public static boolean checkTag(String tag,long limitTime) {
        // A blocked call leaves lastTime alone, so tag X at 0, 1500 and 2500 ms returns false,
        // true, false.
        if (lastTag.equals(tag) && System.currentTimeMillis() - lastTime < limitTime) {
            return true;
        }
        lastTag = tag;
        lastTime = System.currentTimeMillis();
        return false;
    }
}
