package vip.z4k.android.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type as the P2P core is told it: 0 none, 1 Wi-Fi, 2 mobile, 3 another (Ethernet, ...).
 */
public class NetworkUtil {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;
    private static final int TYPE_OTHER = 3;

    /**
     * Type seen by the last isSwitched call, -1 before the first.
     */
    private static int lastType = -1;

    public static int getNetWorkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Whether the network type differs from the one seen by the previous call (false on the
     * first call).
     */
    public static synchronized boolean isSwitched(Context context) {
        int current = getNetWorkType(context);
        boolean switched = lastType != -1 && lastType != current;
        lastType = current;
        return switched;
    }
}
