/*
 * Adapts WebView browser events for a hosting screen. Alerts are accepted silently, while page
 * titles and file-chooser requests are passed to a BaseWebJSCallback supplied through
 * setInterfaceProvider.
 */
package com.belrafen.vcbase.lib_base.basewebview;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PumpkinBaseWebChromeClient extends WebChromeClient {

    private BaseWebJSCallback mProvider;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once lets the page's alert() return. Returning true tells the WebView the
        // alert was handled, so it shows no dialog of its own.
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true means this client owns filePathCallback. Without a provider, the request
        // is answered right away with null, so the page is not left waiting for a file.
        if (mProvider != null) {
            mProvider.openAbles(filePathCallback);
        } else {
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mProvider != null) {
            mProvider.onTitleLoaded(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * This method and its two overloads are not overrides of the public WebChromeClient API. Each
     * passes a single-Uri callback to openAble, and without a provider that callback is never
     * answered.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        if (mProvider != null) {
            mProvider.openAble(uploadMsgs);
        }
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (mProvider != null) {
            mProvider.openAble(uploadMsg);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mProvider != null) {
            mProvider.openAble(uploadMsg);
        }
    }

    /**
     * Because this is protected, the provider can only be set from a subclass or from code in the
     * same package.
     */
    protected void setInterfaceProvider(BaseWebJSCallback provider) {
        mProvider = provider;
    }

}
