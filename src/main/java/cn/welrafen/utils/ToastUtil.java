/*
 * Shows toasts through ToastManager, with one throttle shared by every overload. A toast is shown
 * only when the current time exceeds stop_time by more than 2000 ms. Each toast shown sets
 * stop_time to its own time plus 2000, so calls within 4 s of the last shown toast are dropped.
 */
package cn.welrafen.utils;

import android.content.Context;
import android.widget.Toast;

import cn.belrafen.cinema.utils.ToastManager;

/**
 * toast封装类，快速显示toast，不用一遍一遍new toast了
 */
public class ToastUtil {
    public static long start_time;
    public static long stop_time;
    /**
     * Must be set before showToast(int, String, int), which formats the message through it.
     */
    public static Context applicationContext = null;

    /**
     * 快速显示一个较短时间的Toast
     *
     */
    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }


    public static void showToast(int rid, int time) {
        start_time = System.currentTimeMillis();
        // Example: a toast shown at t=10000 sets stop_time to 12000; a call at 13000 gives 1000
        // and is dropped, while one at 14001 gives 2001 and is shown. stop_time starts at 0, so
        // the first call always shows.
        if ((start_time - stop_time) > 2000) {
            //当前时间距离上次的时间超过2s，弹一个新的
            ToastManager.getInstance().showResToast(rid, time);
            stop_time = start_time + 2000;
        }

    }

    /**
     * 快速显示一个Toast
     *
     */
    public static void showToast(String msg, int time) {
        start_time = System.currentTimeMillis();
        if ((start_time - stop_time) > 2000) {
            //当前时间距离上次的时间超过2s，弹一个新的
            ToastManager.getInstance().postToast(msg, time);
            stop_time = start_time + 2000;
        }

    }

    public static void showToast(int rid) {
        showToast(rid, Toast.LENGTH_SHORT);
    }

    public static void showToast(int rid, String value, int time) {
        start_time = System.currentTimeMillis();
        if ((start_time - stop_time) > 2000) {
            //当前时间距离上次的时间超过2s，弹一个新的
            String msg = applicationContext.getString(rid, value);
            ToastManager.getInstance().postToast(msg, time);
            stop_time = start_time + 2000;
        }
    }

    /**
     * 取消toast显示
     */
    public static void cancelToast() {
        ToastManager.getInstance().cancelToast();
    }

}
