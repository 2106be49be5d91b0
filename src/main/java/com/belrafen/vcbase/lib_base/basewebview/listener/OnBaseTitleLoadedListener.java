/*
 * A callback contract that receives a WebView together with a title string.
 */
package com.belrafen.vcbase.lib_base.basewebview.listener;

import android.webkit.WebView;

public interface OnBaseTitleLoadedListener {

    public void onTitleLoaded(WebView webView, String title);
}
