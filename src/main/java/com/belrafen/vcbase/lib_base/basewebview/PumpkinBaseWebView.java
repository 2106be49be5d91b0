/*
 * A WebView subclass that applies its settings once at construction, exposes a JavaScript bridge
 * to pages as "jsObj", and routes page start/finish events, URL-loading decisions and bridge calls
 * to one BaseWebJSCallback. Each constructor stores the context and then runs init, which creates
 * the chrome client, the JavaScript interface and the view client. addOnWebJsCallback later hands
 * the same callback to all of them. Until a callback is set, bridge calls are dropped or return
 * fixed defaults, and string-URL navigations are loaded by this view itself.
 */
package com.belrafen.vcbase.lib_base.basewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PumpkinBaseWebView extends WebView {

    /**
     * Receives every page event and bridge call. It is null until addOnWebJsCallback runs, so each
     * forwarding site checks it first.
     */
    private BaseWebJSCallback mCallback;
    private PumpkinBaseWebChromeClient mChromeClient;
    private PumpkinBaseJavaScriptInterface mJavaScriptInterface;
    /**
     * Kept so init can reach the application cache directory.
     */
    private Context mContext;


    public PumpkinBaseWebView(Context context) {
        super(context);
        // Assigned before init because init dereferences mContext. The same order holds in every
        // constructor.
        mContext = context;
        init();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PumpkinBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    /**
     * Runs once per instance from each constructor. It sets up the WebSettings first and then
     * creates the bridge, chrome client and view client. Those objects must exist before
     * addOnWebJsCallback is called.
     */
    @SuppressLint("AddJavascriptInterface")
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // The jsObj bridge registered below only works with JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // With the wide viewport, pages open zoomed out to fit the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);

        webSettings.setDomStorageEnabled(true);


        // The limit is 8 * 1024 * 1024 = 8,388,608 bytes. The cache mode set below is
        // LOAD_NO_CACHE, so normal loads still go to the network.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，8M
        // Uses the application context's cache directory, so the path does not depend on which
        // Activity created the view.
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setDatabaseEnabled(true);
        String ua = webSettings.getUserAgentString();
        // Servers and page scripts see the default agent string with ";PumpkinFilm" appended.
        webSettings.setUserAgentString(ua + ";PumpkinFilm");

        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(true);

        webSettings.setBuiltInZoomControls(false);

        // JsListener is a non-static inner class and reads mCallback at call time. A callback set
        // later takes effect without re-registering the bridge.
        mJavaScriptInterface = new PumpkinBaseJavaScriptInterface(new JsListener());
        // Pages reach the bridge as window.jsObj. The platform applies an added interface from the
        // next page load.
        addJavascriptInterface(mJavaScriptInterface, "jsObj");
        // Kept in a field so addOnWebJsCallback can pass the callback to it.
        mChromeClient = new PumpkinBaseWebChromeClient();
        setWebChromeClient(mChromeClient);
        // The listener turns client events back into mCallback calls. It is fixed here and does
        // not change when the callback changes.
        setWebViewClient(new PumpkinBaseWebViewClient(new PumpkinBaseWebViewClient.OnBaseWebViewClientListener() {
            @Override
            public void onPageStarted() {
                if (mCallback != null)
                    mCallback.onPageStarted();
            }

            @Override
            public void onPageFinished(boolean canGoBack) {
                if (mCallback != null)
                    mCallback.onPageFinished(canGoBack);
            }

            @Override
            public Boolean shouldOverrideUrlLoading(String url) {
                Boolean ret = false;
                if (mCallback != null) {
                    // The client counts a null from the callback as handled, so this overload
                    // never falls back to the default load.
                    ret = mCallback.shouldOverrideUrlLoading(PumpkinBaseWebView.this, url);
                }else {
                    // With no callback, this view loads the URL itself and returns true, so the
                    // WebView does not load it a second time.
                    loadUrl(url);
                    ret = true;
                }
                return ret;
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebResourceRequest request) {
                // With no callback this stays false, and the client then lets the WebView load the
                // request normally.
                Boolean ret = false;
                if (mCallback != null) {
                    ret = mCallback.shouldOverrideUrlLoading(PumpkinBaseWebView.this, request);
                }
                return ret;
            }
        }));

    }

    /**
     * Replaces the callback in all three places at once; a second call overrides the first, and
     * passing null clears it.
     */
    public void addOnWebJsCallback(BaseWebJSCallback callback) {
        mCallback = callback;
        mChromeClient.setInterfaceProvider(mCallback);
        mJavaScriptInterface.setCallback(mCallback);
    }


    /**
     * Bridge adapter: void calls are dropped when no callback is set, and value calls return a
     * fixed default.
     */
    private class JsListener implements PumpkinBaseJavaScriptInterface.OnPumpkinBaseJSListener {

        @Override
        public void contactCustomer(int type) {
            if (mCallback != null) {
                mCallback.contactCustomer(type);
            }
        }

        @Override
        public void showShareWindow(String title, String text, String url, String img) {
            if (mCallback != null) {
                mCallback.showShareWindow(title, text, url, img);
            }
        }

        @Override
        public void downloadImage(String imgurl) {
            if (mCallback != null) {
                mCallback.downloadImage(imgurl);
            }

        }

        @Override
        public void submitSuccess() {
            if (mCallback != null) {
                mCallback.submitSuccess();
            }
        }

        @Override
        public void jumpOtherApp(String packageName) {
            if (null != mCallback) {
                mCallback.jumpOtherApp(packageName);
            }
        }

        @Override
        public void jumpOtherAppWithoutActTask(String packageName) {
            if (null != mCallback) {
                mCallback.jumpOtherAppWithoutActTask(packageName);
            }
        }

        @Override
        public String isInstallOtherApp(String packageName) {
            if (null != mCallback) {
                return mCallback.isInstallOtherApp(packageName);
            }
            // With no callback, "0" is returned as a string, not a number.
            return "0";
        }

        @Override
        public String getInstallation(String packageName) {
            if (null != mCallback) {
                return mCallback.getInstallation(packageName);
            }
            // Same "0" string default as isInstallOtherApp.
            return "0";
        }

        @Override
        public void mailTo(String mail) {
            if (mCallback != null) {
                mCallback.mailTo(mail);
            }
        }

        @Override
        public void getBeautifulSnowUser() {
            if (null != mCallback) {
                mCallback.getBeautifulSnowUser();
            }
        }

        @Override
        public void goPayWebPage() {
            if (mCallback != null) {
                mCallback.goPayWebPage();
            }
        }

        @Override
        public void logout() {
            if (mCallback != null) {
                mCallback.logout();
            }
        }

        @Override
        public void goLogin() {
            if (mCallback != null) {
                mCallback.goLogin();
            }
        }

        @Override
        public void checkNewAppVersion() {
            if (mCallback != null) {
                mCallback.checkNewAppVersion();
            }
        }

        @Override
        public void callPhone(String phone) {
            if (mCallback != null) {
                mCallback.callPhone(phone);
            }
        }

        @Override
        public void openSinaBlog(String uId) {
            if (mCallback != null) {
                mCallback.openSinaBlog(uId);
            }
        }

        /* 关闭当前页面
        * */
        @Override
        public void closeThisPage() {
            if (mCallback != null) {
                mCallback.closeThisPage();
            }
        }

        /**
         * 跳转到其他页面
         */
        @Override
        public void jumpOtherPage(String pageId) {
            if (mCallback != null) {
                mCallback.jumpOtherPage(pageId);
            }
        }

        @Override
        public String getSignatureNonce() {
            // Pages get an empty string rather than null when no callback is set.
            return (mCallback != null) ? mCallback.getSignatureNonce() : "";
        }

        @Override
        public String getSignatureSecret(String sigNonce,String url) {
            // Both arguments are passed through unchanged. With no callback the result is an empty
            // string.
            return (mCallback != null) ? mCallback.getSignatureSecret(sigNonce,url) : "";
        }

        @Override
        public void openWx() {
            if (mCallback != null) {
                mCallback.openWx();
            }
        }

        @Override
        public void msgJSInterface(String json) {
            if (mCallback != null) {
                mCallback.msgJSInterface(json);
            }
        }
    }
}
