/*
 * Shows toasts through ToastManager, either from string resources or from plain text. Most
 * overloads share one throttle kept in static start_time and stop_time fields of another ToastUtil
 * class. A toast is shown only when the current time is more than 1000 ms past stop_time, and
 * stop_time is then set one second ahead of now. showToastNotLimit and cancelToast skip the
 * throttle.
 */
package cn.belrafen.cinema.utils;

import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

public class ToastUtil {

    /**
     * Texts of the common toasts, as string resources for showToast(int).
     */
    public static class ToastWord {
        public static final int NET_ERROR = R.string.net_error;
        public static final int SCREEN_PROJECTION_ERROR = R.string.projection_screen_failed;
    }

    /**
     * 取消Toast显示
     */
    public static void cancelToast() {
        ToastManager.getInstance().cancelToast();
    }

    /**
     * Short-duration shortcut that still goes through the throttle.
     */
    public static void showToast(int txtId) {
        showToast(txtId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast，不受1秒间隔限制
     */
    public static void showToastNotLimit(int txtId, int duration) {
        ToastManager.getInstance().showResToast(txtId, duration);
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Example: a toast shown at t = 0 sets stop_time to 1000, so a call is accepted only once t -
     * 1000 > 1000. Calls before t = 2000 are dropped.
     */
    public static void showToast(int txtId, int lengthLong) {
        cn.welrafen.utils.ToastUtil.start_time = System.currentTimeMillis();
        if ((cn.welrafen.utils.ToastUtil.start_time - cn.welrafen.utils.ToastUtil.stop_time) > 1000) {
            ToastManager.getInstance().showResToast(txtId, lengthLong);
            cn.welrafen.utils.ToastUtil.stop_time = cn.welrafen.utils.ToastUtil.start_time + 1000;
        }
    }

    /**
     * Null or empty text shows nothing and leaves stop_time alone, so a real message right after
     * it is not blocked.
     */
    public static void showToast(String text, int lengthLong) {
        cn.welrafen.utils.ToastUtil.start_time = System.currentTimeMillis();
        if ((cn.welrafen.utils.ToastUtil.start_time - cn.welrafen.utils.ToastUtil.stop_time) > 1000) {
            if (text != null && text.length() > 0) {
                ToastManager.getInstance().postToast(text, lengthLong);
                cn.welrafen.utils.ToastUtil.stop_time = cn.welrafen.utils.ToastUtil.start_time + 1000;
            }
        }
    }
    /**
     * Formats resource txtId with name as its format argument, using the context held by
     * PumpkinGlobal, then posts it under the same throttle.
     */
    public static void showToast(int txtId, String name,int lengthLong) {
        cn.welrafen.utils.ToastUtil.start_time = System.currentTimeMillis();
        String tips;
        if ((cn.welrafen.utils.ToastUtil.start_time - cn.welrafen.utils.ToastUtil.stop_time) > 1000) {
            tips = PumpkinGlobal.getInstance().mContext.getString(txtId,name);
            ToastManager.getInstance().postToast(tips, lengthLong);
            cn.welrafen.utils.ToastUtil.stop_time = cn.welrafen.utils.ToastUtil.start_time + 1000;
        }
    }
}
