package cn.belrafen.cinema.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for the connectivity and Wi-Fi state broadcasts; on each one it tells the listener
 * whether the active connection is Wi-Fi, mobile data or nothing.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private NetworkNotifyListener networkNotifyListener;

    public void setNetworkNotifyListener(NetworkNotifyListener networkNotifyListener) {
        this.networkNotifyListener = networkNotifyListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkNotifyListener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkNotifyListener.nothingConnected();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkNotifyListener.wifiConnected();
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkNotifyListener.mobileConnected();
        }
    }

    public interface NetworkNotifyListener {
        void wifiConnected();

        void mobileConnected();

        void nothingConnected();
    }
}
