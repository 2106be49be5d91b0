package cn.belrafen.cinema.utils;

/**
 * Drops repeats in the find list: checkTag is true when the same tag came less than limitTime ms
 * ago (the caller then skips), false otherwise (the tag and time are recorded).
 */
public class FindListCheckUtil {

    private static String lastTag = "";
    private static long lastTime;

    public static synchronized boolean checkTag(String tag, long limitTime) {
        long now = System.currentTimeMillis();
        if (lastTag.equals(tag) && now - lastTime < limitTime) {
            return true;
        }
        lastTag = tag == null ? "" : tag;
        lastTime = now;
        return false;
    }
}
