package com.belrafen.base.library.web_view;

/**
 * Default handling of a page's full-screen content for
 * {@link PumpkinBaseWebView.WebChromeClientListener}: the page keeps playing in place, the host
 * changes nothing.
 */
public final class WebChromeClientListenerDefaults {

    private WebChromeClientListenerDefaults() {
    }

    public static void onCustomViewShow(PumpkinBaseWebView.WebChromeClientListener listener) {
    }

    public static void onHideCustomView(PumpkinBaseWebView.WebChromeClientListener listener) {
    }
}
