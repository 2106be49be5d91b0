/*
 * A single-method contract that decides, from a view and a URL, whether a load is overridden.
 */
package com.belrafen.vcbase.lib_base.basewebview.listener;

import android.webkit.WebView;

public interface OnShouldOverriderUrlListener {

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
