package com.common.view.library.clip.util;

import android.content.Context;

public class ImageTools {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
