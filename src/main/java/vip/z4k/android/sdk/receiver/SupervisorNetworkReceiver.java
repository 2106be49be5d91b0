/*
 * Reports network changes to the listener passed at construction. When NetworkUtil says the
 * network switched, it first sends 0, then sends the current type from NetworkUtil.getNetWorkType.
 * Each broadcast's action is logged, and any exception is logged instead of propagating.
 */
package vip.z4k.android.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import vip.z4k.android.sdk.util.NetworkUtil;

/**
 * 监听网络变化广播
 */

public class SupervisorNetworkReceiver extends BroadcastReceiver {

    public static String TAG = "TitanSDK";

    private OnNetworkStatusListener networkListener = null;

    public SupervisorNetworkReceiver(OnNetworkStatusListener listener) {
        networkListener = listener;
    }

    public interface OnNetworkStatusListener {
        /**
         * 网络状态变化回调
         *
         * @param status 网络类型
         */
        void onNetworkStatusChanged(int status);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (networkListener != null) {
                if (NetworkUtil.isSwitched(context)) {
                    // On a switch, one broadcast gives the listener two separate calls in this
                    // order: 0 first, then the current type. Without a switch it gets only the
                    // current type.
                    networkListener.onNetworkStatusChanged(0); // 网络切换时先上报0
                }
                // 上报当前网络状态
                networkListener.onNetworkStatusChanged(NetworkUtil.getNetWorkType(context));
            }
            // Logging runs even when no listener was given, and a null intent is logged as (null).
            String info = String.format("[BroadcastReceiver] intent=%s", intent == null ? "(null)" : intent.getAction());
            Log.d(TAG, info);
        } catch (final Throwable ex) {
            String info = String.format("[BroadcastReceiver] intent=%s", intent == null ? "(null)" : intent.getAction());
            Log.e(TAG, info, ex);
        }
    }
}
