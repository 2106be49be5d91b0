package com.belrafen.vcinemalibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Description: app 类
 */

public class AppUtil {

    /**
     * 获取是否是低内存配置："0" 低内存，"1" 非低内存，"-1" 未知
     */
    public static String isLowRamDeviceValue(Context context) {
        if (context == null) {
            return "-1";
        }
        String res = "-1";
        // isLowRamDevice exists from API 19. Below that, or without an ActivityManager, the value
        // stays "-1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager globActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (globActivityManager != null) {
                // The mapping is inverted from the boolean: true gives "0".
                res = globActivityManager.isLowRamDevice() ? "0" : "1";
            }
        }
        return res;
    }
}
