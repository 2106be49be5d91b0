// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): names and identity of the page an activity shows.
package com.ali.telescope.data;

import android.app.Activity;

import com.ali.telescope.base.plugin.INameConverter;

public class PageGetter {
    /** The converter's name when it gives one, else the activity's class name. */
    public static String getPageName(Activity activity, INameConverter converter) {
        String name = converter != null ? converter.convert(activity) : null;
        return name != null ? name : activity.getClass().getName();
    }

    public static String getPageHashCode(Activity activity) {
        return Integer.toHexString(System.identityHashCode(activity));
    }
}
