package cn.belrafen.cinema.utils;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.belrafen.cinema.receiver.NetworkBroadcastReceiver;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * 网络监听类: one NetworkBroadcastReceiver on the app context tells its listeners (the download
 * manager) when Wi-Fi, mobile data or no network is connected. Same life cycle as
 * SDCardMonitorUtil.
 */
public class NetworkMonitorUtil {

    private static NetworkBroadcastReceiver receiver;

    public static void init() {
        if (receiver == null) {
            receiver = new NetworkBroadcastReceiver();
            PumpkinGlobal.getInstance().mContext.registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void release() {
        if (receiver != null) {
            PumpkinGlobal.getInstance().mContext.unregisterReceiver(receiver);
            receiver.clear();
            receiver = null;
        }
    }

    public static void addListener(NetworkBroadcastReceiver.NetworkNotifyListener listener) {
        if (receiver == null) {
            throw new RuntimeException("receiver is null, Please use NetworkMonitorUtil.init()!");
        }
        receiver.addListener(listener);
    }

    public static void removeListener(NetworkBroadcastReceiver.NetworkNotifyListener listener) {
        if (receiver != null) {
            receiver.removeListener(listener);
        }
    }
}
