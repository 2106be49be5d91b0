// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): turns an activity into the page name used in reports.
package com.ali.telescope.base.plugin;

import android.app.Activity;

public interface INameConverter {
    String convert(Activity activity);
}
