package cn.belrafen.cinema.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The phone's Wi-Fi: whether it is on, whether it runs a hotspot, and the networks around it.
 */
public class WifiUtil {

    /**
     * Hotspot state as last told by the tether broadcast (WifiUtilApStateReceiver), for systems
     * where WifiManager does not answer isWifiApEnabled.
     */
    public static boolean isCompatCheckApOpen = false;

    private final WifiManager wifiManager;

    public WifiUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Asks WifiManager's hidden isWifiApEnabled; where it can't be reached, the tether broadcast's
     * last answer is used.
     */
    public boolean isWifiApEnabled() {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            return isCompatCheckApOpen;
        }
    }

    /**
     * Starts a scan; the results come with WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.
     */
    public void startScan() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * The results of the last scan, or null without a WifiManager.
     */
    public List<ScanResult> getWifiList() {
        return wifiManager == null ? null : wifiManager.getScanResults();
    }
}
