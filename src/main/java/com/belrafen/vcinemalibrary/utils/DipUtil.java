package com.belrafen.vcinemalibrary.utils;

import android.content.Context;

/**
 * dp to pixels with the context's display density.
 */
public class DipUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
