package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The log the utils package writes to (through the app's logger, which obeys its log switch).
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        PkLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        PkLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        PkLog.e(tag, msg);
    }
}
