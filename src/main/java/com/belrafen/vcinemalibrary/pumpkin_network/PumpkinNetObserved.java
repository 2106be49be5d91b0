/*
 * Keeps a list of NetObserver callbacks and fans network events out to them. NetBroadCastReceiver
 * and NetChangeCheckTask call netChange, nowNetIsWifi and nowNetIsMobile on the shared instance,
 * and each call is forwarded to every registered observer in registration order. The class also
 * answers direct queries about the active network through ConnectivityManager and WifiManager,
 * taken from BaseApplication's context. WIFI, MOBILE and NONE are the values getNowNetType
 * returns.
 */
package com.belrafen.vcinemalibrary.pumpkin_network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belrafen.vcinemalibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PumpkinNetObserved implements NetObserved {
    public static final String WIFI = "1";
    public static final String MOBILE = "0";
    public static final String NONE = "-1";

    private List<NetObserver> observers;
    private static PumpkinNetObserved instance;

    /**
     * Creates the instance lazily on first call and returns the same one afterwards.
     */
    public static PumpkinNetObserved getInstance() {
        if (instance == null) {
            instance = new PumpkinNetObserved();
        }
        return instance;
    }

    private PumpkinNetObserved() {
        observers = new ArrayList<>();
    }

    @Override
    public void addNetObserver(NetObserver observer) {
        if (observer == null)
            return;
        // Duplicates are detected by equals, so an observer added twice is notified once and one
        // removeNetObserver call removes it.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    /**
     * Adds the observer and at once tells it the current network state.
     */
    @Override
    public void addNetObserverUpdate(NetObserver observer) {
        if (observer == null)
            return;
        addNetObserver(observer);
        // The new observer receives netChange first, then wifi or mobile. When the type is NONE it
        // receives only netChange.
        boolean available = netWorkIsAvailable();
        observer.netChange(available);
        String type = getNowNetType();
        if (WIFI.equals(type)) {
            observer.nowNetIsWifi();
        } else if (MOBILE.equals(type)) {
            observer.nowNetIsMobile();
        }
    }


    /**
     * Returns the SSID with double quotes removed. For O_MR1 the SSID comes from the active
     * network's extra info. Versions above O other than O_MR1 and P return empty. O, P and earlier
     * read WifiManager's connection info, which keeps its quotes before KitKat.
     */
    public String getNowConnectWifiName() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk > android.os.Build.VERSION_CODES.O && sdk != android.os.Build.VERSION_CODES.P) {
            if (sdk == android.os.Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connManager = (ConnectivityManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                if (mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (mWifi.getExtraInfo() != null) {
                        String ssid = mWifi.getExtraInfo();
                        return ssid.replace("\"", "");
                    }
                }
            }
            return "";
        }
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return wifiInfo.getSSID();
        } else {
            return wifiInfo.getSSID().replace("\"", "");
        }
    }

    public String getNowNetType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NONE;
        }
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Requires CONNECTED state, availability and isConnected. A connected network of another
        // type, such as ethernet, still yields NONE.
        if (net != null && NetworkInfo.State.CONNECTED == net.getState() && net.isAvailable()) {
            //当前网络可用
            if (net.isConnected()) {
                if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                    //wifi
                    return WIFI;
                } else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //mobile
                    return MOBILE;
                }
            }
        }
        return NONE;
    }

    public void netChange(boolean isConnected) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).netChange(isConnected);
        }

    }

    public boolean netWorkIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo net = cm.getActiveNetworkInfo();
        // Makes the same checks as getNowNetType, but any network type counts, so ethernet gives
        // true here while getNowNetType returns NONE.
        if (net != null && net.isConnected() && net.getState() == NetworkInfo.State.CONNECTED && net.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public void nowNetIsMobile() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).nowNetIsMobile();
        }


    }


    public void nowNetIsWifi() {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).nowNetIsWifi();
        }
    }

    /**
     * Afterwards the observer list is null, so the instance must not be used again to add, remove
     * or notify.
     */
    public void release() {
        observers.clear();
        observers = null;
    }

    @Override
    public void removeNetObserver(NetObserver observer) {
        if (observer == null)
            return;
        // Removes by equals. An observer that was never added is ignored.
        observers.remove(observer);
    }
}
