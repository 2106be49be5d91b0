/*
 * Sorts each connectivity broadcast into one of three cases: Wi-Fi connected, mobile-only
 * connected, or nothing connected. It reads the per-type NetworkInfo states from
 * ConnectivityManager and passes the result to weakly held NetworkNotifyListener instances. The
 * wifiConnected flag carries state between broadcasts, so a Wi-Fi connection is reported once and
 * not on every later broadcast while it stays up. The mobile and nothing-connected cases reset
 * that flag. Collected listeners are skipped during dispatch but stay in the set until clear() is
 * called.
 */
package cn.belrafen.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 获取当前网络状态的广播接收，并且判断当前wifi状态的改变
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private static String TAG = NetworkNotifyListener.class.getName();

    public void addListener(NetworkNotifyListener listener) {
        if (listener == null)
            return;
        // WeakReference does not override equals. Adding the same listener twice stores two
        // entries, and both receive every callback.
        listeners.add(new WeakReference<NetworkNotifyListener>(listener));
        PkLog.d(TAG, "listener is added");
    }

    public void removeListener(NetworkNotifyListener listener) {
        Iterator<WeakReference<NetworkNotifyListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<NetworkNotifyListener> l = iterator.next();
            // Compares by identity and keeps scanning, so all duplicate entries for the listener
            // are removed. Entries whose referent was collected never match and stay in the set.
            if (l != null && l.get() != null && l.get() == listener) {
                iterator.remove();
                PkLog.d(TAG, "listener is removed");
            }
        }
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * HashSet iteration has no defined order, so listeners are called in no particular order.
     */
    private HashSet<WeakReference<NetworkNotifyListener>> listeners = new HashSet<WeakReference<NetworkNotifyListener>>();
    /**
     * Becomes true once onWifiConnected has been dispatched. It goes back to false only on a
     * mobile-only or nothing-connected broadcast; a broadcast with a null Wi-Fi state leaves it
     * unchanged.
     */
    boolean wifiConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取连接管理者
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            PkLog.w(TAG, "onReceive -- ConnectivityManager is null!");
            return;
        }

        NetworkInfo.State wifiNetWorkState = null;
        NetworkInfo.State mobileNetWorkState = null;

        // Each lookup has its own try, so a failure reading one network type leaves only that
        // state null.
        try {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null)
                wifiNetWorkState = wifi.getState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null)
                mobileNetWorkState = mobile.getState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: Wi-Fi DISCONNECTED with mobile CONNECTED takes the first branch. Wi-Fi
        // DISCONNECTED with mobile null takes the second. Wi-Fi CONNECTED takes the third whatever
        // the mobile state, and dispatches only if wifiConnected was false.
        PkLog.d(TAG, "onReceive -- wifiState = " + wifiNetWorkState + " -- mobileState = " + mobileNetWorkState);
        // If the wifi state is null, no callback fires. A missing mobile radio (mobile null) is
        // treated as mobile not connected.
        if (wifiNetWorkState != null && mobileNetWorkState != null
                && NetworkInfo.State.CONNECTED != wifiNetWorkState
                && NetworkInfo.State.CONNECTED == mobileNetWorkState) {
            PkLog.d(TAG, "onReceive -- 手机网络连接成功");
            //移动网络连接成功
            onMobileConnected();
            //确保无线网络状态在控制之下
            wifiConnected = false;
        } else if (wifiNetWorkState != null
                && NetworkInfo.State.CONNECTED != wifiNetWorkState
                && (mobileNetWorkState == null || NetworkInfo.State.CONNECTED != mobileNetWorkState)) {
            PkLog.d(TAG, "onReceive -- 手机没有任何的网络");
            //所有的网络都暂时不可用
            onNothingConnected();
            //确保无线网络状态在控制之下
            wifiConnected = false;
        } else if (wifiNetWorkState != null && NetworkInfo.State.CONNECTED == wifiNetWorkState) {
            //无线网络连接成功，只在首次连上时通知
            if (!wifiConnected) {

                PkLog.d(TAG, "onReceive -- 无线网络连接成功");
                onWifiConnected();
                wifiConnected = true;
            }
        }
    }

    public void onWifiConnected() {
        // The live set is iterated with a fail-fast HashSet iterator. Listeners must not add or
        // remove listeners from inside these callbacks.
        for (WeakReference<NetworkNotifyListener> wr : listeners) {
            if (wr != null && wr.get() != null) {
                wr.get().onWifiConnected();
            }
        }
    }

    public void onMobileConnected() {
        for (WeakReference<NetworkNotifyListener> wr : listeners) {
            if (wr != null && wr.get() != null) {
                wr.get().onMobileConnected();
            }
        }
    }

    public void onNothingConnected() {
        for (WeakReference<NetworkNotifyListener> wr : listeners) {
            if (wr != null && wr.get() != null) {
                wr.get().onNothingConnected();
            }
        }
    }

    public interface NetworkNotifyListener {
        void onWifiConnected();

        void onMobileConnected();

        void onNothingConnected();
    }

}
