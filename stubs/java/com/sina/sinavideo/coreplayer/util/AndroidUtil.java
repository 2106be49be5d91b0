// Stand-in for the Sina video SDK's util (com.sina.sinavideo.coreplayer.util): network checks.
package com.sina.sinavideo.coreplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtil {
    /** True when the active network is a connected Wi-Fi network. */
    public static boolean isNetworkConnectedByWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
