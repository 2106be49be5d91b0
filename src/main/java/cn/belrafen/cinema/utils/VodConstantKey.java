package cn.belrafen.cinema.utils;

/**
 * Intent extra names shared with the web page screens.
 */
public class VodConstantKey {
    /** The address WebViewActivity opens. */
    public static final String INTENT_EXTRA_WEBVIEW_URL = "WEB_H5";
}
