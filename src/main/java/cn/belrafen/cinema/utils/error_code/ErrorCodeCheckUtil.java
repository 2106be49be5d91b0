package cn.belrafen.cinema.utils.error_code;

/**
 * Checks used around server error codes.
 */
public class ErrorCodeCheckUtil {

    private static final long REPEAT_WINDOW = 1000L;
    private static String lastTag = "";
    private static long lastTime;

    /**
     * True when the same tag was checked less than a second ago: the caller then skips the
     * repeated request or broadcast. Any other call records the tag and returns false.
     */
    public static synchronized boolean checkTag(String tag) {
        long now = System.currentTimeMillis();
        if (lastTag.equals(tag) && now - lastTime < REPEAT_WINDOW) {
            return true;
        }
        lastTag = tag == null ? "" : tag;
        lastTime = now;
        return false;
    }

    /**
     * True when the code reports success: "0" or "0000" (short codes), or a twelve-digit code
     * of the 1203 group, which the server sends with a usable body.
     */
    public static boolean checkErrorCode(String errorCode) {
        if (errorCode == null) {
            return false;
        }
        return errorCode.equals("0") || errorCode.equals("0000") || errorCode.startsWith("1203");
    }
}
