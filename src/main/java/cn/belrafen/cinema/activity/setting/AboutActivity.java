/*
 * Shows a web page inside the base WebView screen. The page URL comes from a saved preference or,
 * when none is saved, from a server request, and the screen title and progress dialog follow the
 * page as it loads. Chrome-client callbacks hand file-picker requests to a system chooser, and
 * onActivityResult routes the picked URIs back into whichever of the two stored callbacks is
 * pending. A back press first tells the page it is being left through a JavaScript call, then
 * steps back through the WebView history before closing. On the way out the activity clears a
 * shared static flag on the JavaScript bridge and writes an action log tagged with the calling
 * page code.
 */
package cn.belrafen.cinema.activity.setting;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.entity.ContactUsEntity;
import cn.belrafen.cinema.js.WebViewJavascriptInterface;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.StartOtherAppManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.base.library.util.WebviewShouldInterceptRequestUtil;
import com.belrafen.base.library.web_view.PumpkinBaseWebView;
import com.belrafen.base.library.web_view.WebChromeClientListenerDefaults;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseWebViewActivity {
    /**
     * Page code of the caller, sent with the exit log in onDestroy; it stays "X" when the starting
     * intent carries no FROM_PAGE_CODE extra.
     */
    private String mFromPageCode = "X";
    final String TAG = AboutActivity.class.getName();
    /**
     * Pending single-file callback from the WebView's file request; it is held until
     * onActivityResult answers it, then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback; when both callbacks are set, onActivityResult serves this one
     * and leaves the single-file one alone.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties chooser results back to onActivityResult; results under any other
     * code are ignored there.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * 通知H5调用返回接口
     */
    private void backNotifyWebview(final String tag) {
        // Wrapped in try so a failing script call is only logged and never blocks the back
        // navigation that follows it.
        try {
            PkLog.d(TAG, tag + "---调用返回--->");
            // evaluateJavascript exists from KitKat and lets the page's return value be logged;
            // older devices run the same function through a javascript: URL and get no result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:leaveCurrentPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        PkLog.d(TAG, tag + "---调用返回结果--->" + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:leaveCurrentPage()");
            }
        } catch (Exception e) {
            PkLog.d(TAG, tag + "---调用返回异常--->" + e.toString());
        }

    }

    private void init() {
        String fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        if (fromPageCode != null) {
            mFromPageCode = fromPageCode;
        }
    }

    @Override
    public void initData() {
        // The dialog shown here is dismissed by whichever comes first: the title callback, the
        // page-finished callback, or a failed load inside loadUrl.
        showProgressDialog(this);
        loadUrl();
    }


    @Override
    public void initView() {
        super.initView();
        // Each file-picker request stores its callback in a field before opening the chooser, so
        // the later activity result can be routed back to it.
        mWebView.setWebChromeClientListener(new PumpkinBaseWebView.WebChromeClientListener() {
            @Override
            public void onTitleLoaded(WebView view, String title) {
                // A null title leaves the current screen title in place, but the dialog is
                // dismissed either way.
                if (title != null) {
                    setTitle(title);
                }
                dismissProgressDialog();
            }

            @Override
            public void openAble(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                showChooserPage();
            }

            @Override
            public void openAbles(ValueCallback<Uri[]> valueCallback) {
                uploadMessageAboveL = valueCallback;
                showChooserPage();
            }

            @Override
            public void onCustomViewShow() {
                WebChromeClientListenerDefaults.onCustomViewShow(this);
            }

            @Override
            public void onHideCustomView() {
                WebChromeClientListenerDefaults.onHideCustomView(this);
            }


        });

        mWebView.setWebViewClientListener(new PumpkinBaseWebView.WebViewClientListener() {
            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished(boolean canBack) {
                // The title is read again when the page finishes, so both this callback and
                // onTitleLoaded may update the screen title.
                String title = mWebView.getTitle();
                if (title != null) {
                    setTitle(title);
                }
                dismissProgressDialog();
            }

            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Every resource request passes through the shared interception helper, whose
                // returned response decides what the WebView receives.
                return WebviewShouldInterceptRequestUtil.INSTANCE.dealRequestData(view, request);
            }


            @Override
            public Boolean shouldOverrideUrlLoading(WebView view, String url) {
                PkLog.i(TAG, "shouldOverrideUrlLoading  url ===========>" + url);
                // When StartOtherAppManager hands the URL to another app, it is reported as
                // handled; otherwise false is returned.
                if (StartOtherAppManager.startOtherApp(AboutActivity.this, url)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The bridge is given both the WebView and this activity, so page scripts can reach the
        // screen.
        mWebView.addPumpkinJavascriptInterface(new WebViewJavascriptInterface(mWebView, this, this));
    }

    /**
     * 加载网络
     */
    @Override
    protected void loadUrl() {
        // A cached URL skips the server request; an empty or missing value falls through to
        // fetching the URL.
        String urlStr = SPUtils.getInstance().getString("CONTACT_US_URL_NEW");
        if (TextUtils.isEmpty(urlStr)) {
            RequestManager.getContactUsType(new ObserverCallback<ContactUsEntity>() {
                @Override
                public void onSuccess(ContactUsEntity entity) {
                    PkLog.d(TAG, "---about me success--->" + entity.toString());
                    String newUrl = entity.getContent().getUrl();
                    // An empty URL from the server shows the retry state instead of loading a
                    // blank page.
                    if (!newUrl.equals("")) {
                        mWebView.loadUrl(newUrl);
                        stateView.showContent();
                    } else {
                        dismissProgressDialog();
                        stateView.showRetry();
                    }
                }

                @Override
                public void onFailed(String message) {
                    PkLog.d(TAG, "---about me failed--->" + message);
                    dismissProgressDialog();
                    stateView.showRetry();
                }

                @Override
                public void onNetError(String message) {
                    PkLog.d(TAG, "---about me net error--->" + message);
                    dismissProgressDialog();
                    stateView.showRetry();
                }
            });
        } else {
            // Only the cached-URL branch checks connectivity first; the server branch relies on
            // the request's own failure callbacks to show retry.
            if (NetworkUtil.isNetworkValidate(AboutActivity.this)) {
                mWebView.loadUrl(urlStr);
                stateView.showContent();
            } else {
                dismissProgressDialog();
                stateView.showRetry();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set on the window before super.onCreate. ADJUST_RESIZE shrinks the layout for the
        // keyboard so inputs on the page stay visible, and STATE_HIDDEN keeps the keyboard closed
        // on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, the result belongs to no open file request and is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // The result is null for a cancelled pick or missing data; only the single-file branch
            // uses this value.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // The callback is cleared after it is answered, so a later result cannot be
                // delivered to it a second time.
                uploadMessage = null;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // For a multi-select, clipData has one entry per picked item; for example, three
                // images give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clipData array with a one-element array
                // holding that URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called even on cancel, with null, so the page's pending file request still gets an
        // answer.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onBackPressed() {
        // The page is notified before the history check, so it hears every back press, including
        // the one that closes the screen.
        backNotifyWebview("onBackPressed");
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The shared static flag is reset only when the activity is really finishing, not on an
        // ordinary pause.
        if (this.isFinishing()) {
            WebViewJavascriptInterface.isFromBlack = false;
        }

    }

    @Override
    protected void onDestroy() {
        // The exit log carries the caller's page code and is written before the base teardown.
        VCLogGlobal.getInstance().setActionLog("Z0", mFromPageCode);
        super.onDestroy();

    }

    public void showChooserPage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});//设置文件类型
        // The pick comes back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(i, "请选择"), FILE_CHOOSER_RESULT_CODE);
    }


}
