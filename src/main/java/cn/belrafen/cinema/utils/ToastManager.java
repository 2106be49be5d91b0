/*
 * Shows toasts from any thread through one shared instance. Requests are posted to a main-looper
 * Handler, and ToastShowRunnable creates and shows each toast under the static lock that
 * cancelToast also takes. The latest toast is kept in a field so that it can be cancelled.
 */
package cn.belrafen.cinema.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * toast 管理类
 */
public class ToastManager {

    private Toast toast;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared with ToastShowRunnable, so showing a toast and cancelling one do not interleave.
     */
    static Object lock = new Object();

    private static ToastManager instance = new ToastManager();

    public void showToastNow(String message, int duration) {
        toast = Toast.makeText(PumpkinGlobal.getInstance().mContext, message, duration);
        toast.show();
    }

    public static ToastManager getInstance() {
        return instance;
    }

    public void postToast(String msg, int duration) {
        ToastShowRunnable runnable = new ToastShowRunnable(this, msg, duration);
        handler.post(runnable);
    }

    public void showTextToast(String msg, int duration) {
        postToast(msg, duration);
    }

    /**
     * 取消当前的吐司
     */
    public void cancelToast() {
        if (toast != null) {
            synchronized (lock) {
                // Checked again inside the lock, because another thread may have cleared the field
                // after the first check.
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        }
    }

    /**
     * 从资源id里显示吐司
     *
     * @param resId    资源id
     * @param duration 显示时长
     */
    public void showResToast(int resId, int duration) {
        postToast(PumpkinGlobal.getInstance().mContext.getString(resId), duration);
    }
}
