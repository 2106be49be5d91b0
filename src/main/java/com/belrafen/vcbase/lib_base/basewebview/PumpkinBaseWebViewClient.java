/*
 * Adapts WebViewClient callbacks to an OnBaseWebViewClientListener. Page start and finish become
 * plain notifications, and URL-override decisions are delegated to the listener. The listener may
 * be null: string URLs are then loaded into the view directly, and request-based ones fall back to
 * the base class.
 */
package com.belrafen.vcbase.lib_base.basewebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PumpkinBaseWebViewClient extends WebViewClient {

    private OnBaseWebViewClientListener mListener;

    public PumpkinBaseWebViewClient(OnBaseWebViewClientListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener != null) {
            // Read after the base handler, so canGoBack reflects history that includes the page
            // that just finished.
            mListener.onPageFinished(view.canGoBack());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onPageStarted();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        if (mListener != null) {
            Boolean result = mListener.shouldOverrideUrlLoading(url);
            // A null answer counts as handled. True stops the WebView from loading the URL.
            if (result == null) {
                ret = true;
            } else {
                ret = result;
            }
        } else {
            // With no listener, the view loads the URL itself. Returning true avoids a second
            // load.
            view.loadUrl(url);
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean ret = false;
        if (mListener != null) {
            Boolean result = mListener.shouldOverrideUrlLoading(request);
            // Unlike the string overload, a null here defers to the base class's decision.
            if (result != null) {
                ret = result;
            } else {
                ret = super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            ret = super.shouldOverrideUrlLoading(view, request);
        }
        return ret;
    }

    /**
     * The Boolean returns are nullable. Null means "handled" for the URL overload but "use the
     * default" for the request overload.
     */
    public interface OnBaseWebViewClientListener {
        void onPageStarted();

        void onPageFinished(boolean canGoback);

        Boolean shouldOverrideUrlLoading(String url);

        Boolean shouldOverrideUrlLoading(WebResourceRequest request);
    }
}
