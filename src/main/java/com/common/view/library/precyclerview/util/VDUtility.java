package com.common.view.library.precyclerview.util;

import android.os.Build;

public class VDUtility {

    /**
     * 是否为魅族 M351 机型
     */
    public static boolean isMeizuM351() {
        return "M351".equalsIgnoreCase(Build.MODEL);
    }
}
