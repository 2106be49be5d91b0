package com.welrafen.api.utils;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.welrafen.api.PumpkinLibrary;

/**
 * 当前应用的版本信息，读取失败时为 "" 与 0
 */
public class AppUtils {

    private static PackageInfo packageInfo() {
        try {
            Application app = PumpkinLibrary.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
