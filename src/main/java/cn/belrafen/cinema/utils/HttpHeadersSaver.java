/*
 * Forwards device-information lookups (MAC address, device type, Android ID, IMEI, OAID and error
 * message) to the base library's class of the same name. The only local logic concerns the OAID: a
 * value placed in the static OAID field takes precedence, and the library is asked only while that
 * field is empty.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 功能：设备信息的获取，委托给基础库的 HttpHeadersSaver
 */

public class HttpHeadersSaver {

    public static String getMacAddress(Context context) {
        return com.belrafen.base.library.http.security.HttpHeadersSaver.getMacAddress(context);
    }

    public static String errorMessage() {
        return  com.belrafen.base.library.http.security.HttpHeadersSaver.errorMessage();
    }

    public static String getDeviceType() {
        return com.belrafen.base.library.http.security.HttpHeadersSaver.getDeviceType();
    }

    /**
     * The OAID the device-id service reported through OaidListener; empty until then.
     */
    public static String OAID = "";
    /**
     * Error code of the OAID request; 0 when there is none.
     */
    public static int ERROR_CODE_OAID;

    public static String oaId() {
        // TextUtils.isEmpty treats null and "" alike, so setting OAID to either one falls back to
        // the library lookup.
        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }
        return com.belrafen.base.library.http.security.HttpHeadersSaver.oaId();
    }

    public static String getAndroidId() {
        return com.belrafen.base.library.http.security.HttpHeadersSaver.getAndroidId();
    }

    public static String getIMEI() {
        return com.belrafen.base.library.http.security.HttpHeadersSaver.getIMEI();
    }

}
