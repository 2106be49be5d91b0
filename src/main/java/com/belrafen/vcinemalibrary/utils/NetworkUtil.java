package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state read from ConnectivityManager.
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    private static NetworkInfo activeNetwork(Context context) {
        // callers without a context of their own pass null: the application's is asked then
        if (context == null) {
            context = com.belrafen.vcinemalibrary.base.BaseApplication.getContext();
        }
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when some network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkValidate(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the network in use is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when a Wi-Fi network is connected and in use.
     */
    public static boolean isWifiDataEnable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when a mobile (cellular) network is connected and in use.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when the only way out is the mobile network (no Wi-Fi in use).
     */
    public static boolean isOnlyMobileType(Context context) {
        return isMobileConnected(context);
    }

    /**
     * This device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getLocalIPV4Address() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            PkLog.e(TAG, "getLocalIPV4Address: " + e);
        }
        return "";
    }
}
