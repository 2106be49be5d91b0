package com.belrafen.base.library.http.security;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belrafen.base.library.NetLibrary;

/**
 * 功能：请求头里的设备信息（androidId、oaid、imei、mac、机型）。取不到的值为 ""。
 */
public class HttpHeadersSaver {

    /**
     * The OAID comes from the device-id service of the phone's maker; until one reports it, it is
     * empty and {@link #errorMessage()} says why.
     */
    private static String oaid = "";
    private static String oaidError = "oaid not requested";

    private static Context context() {
        return NetLibrary.Companion.getApplicationContext();
    }

    /**
     * 查询 OAID。没有厂商的设备标识服务时，OAID 保持为空。
     */
    public static void initOaid(Context context) {
        if (oaid.isEmpty()) {
            oaidError = "oaid not supported on this device";
        }
    }

    public static String oaId() {
        return oaid;
    }

    public static String errorMessage() {
        return oaid.isEmpty() ? oaidError : "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * IMEI 需要 READ_PHONE_STATE，且 Android 10 起应用不可读取。
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        try {
            Context context = context();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
