package com.belrafen.base.library.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleObserver;

/**
 * The app's WebView: the base web view's settings and JS callback, plus listeners for page
 * loading and for the page's chrome events, and the app's own JS bridge. Pages add it to their
 * lifecycle as an observer.
 */
public class PumpkinBaseWebView extends com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseWebView implements LifecycleObserver {

    /**
     * Page loading. A null answer from shouldOverrideUrlLoading lets the WebView decide; a null
     * answer from shouldInterceptRequest loads from the network.
     */
    public interface WebViewClientListener {
        void onPageStarted();

        void onPageFinished(boolean canGoBack);

        Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        Boolean shouldOverrideUrlLoading(WebView view, String url);

        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
    }

    /**
     * The page's chrome events: its title, file choosers, and full-screen content
     * ({@link WebChromeClientListenerDefaults} holds the default handling of the last two).
     */
    public interface WebChromeClientListener {
        void onTitleLoaded(WebView view, String title);

        void openAble(ValueCallback<Uri> valueCallback);

        void openAbles(ValueCallback<Uri[]> valueCallback);

        void onCustomViewShow();

        void onHideCustomView();
    }

    public PumpkinBaseWebView(Context context) {
        super(context);
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewClientListener(final WebViewClientListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onPageFinished(view.canGoBack());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Boolean handled = listener.shouldOverrideUrlLoading(view, request);
                return handled != null ? handled : super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Boolean handled = listener.shouldOverrideUrlLoading(view, url);
                return handled != null ? handled : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = listener.shouldInterceptRequest(view, request);
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }
        });
    }

    public void setWebChromeClientListener(final WebChromeClientListener listener) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                listener.onTitleLoaded(view, title);
            }

            /**
             * Single-file chooser of older WebViews, which call it by name.
             */
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                listener.openAble(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                listener.openAbles(filePathCallback);
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                listener.onCustomViewShow();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                listener.onHideCustomView();
            }
        });
    }

    /**
     * Registers the app's JS bridge under the name pages call ("jsObj"), in place of the base one.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addPumpkinJavascriptInterface(PumpkinJs js) {
        addJavascriptInterface(js, "jsObj");
    }
}
