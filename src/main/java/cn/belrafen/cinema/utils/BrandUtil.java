package cn.belrafen.cinema.utils;

import android.os.Build;

/**
 * The device maker, for maker-specific behaviour (push pop-ups).
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
