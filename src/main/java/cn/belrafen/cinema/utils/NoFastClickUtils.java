package cn.belrafen.cinema.utils;

/**
 * Guards against double taps: noFastClick() is true for a tap that comes at least
 * MIN_CLICK_DELAY_TIME after the last accepted one, false for a quick repeat.
 */
public class NoFastClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private static long lastClickTime = 0L;

    public static synchronized boolean noFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
