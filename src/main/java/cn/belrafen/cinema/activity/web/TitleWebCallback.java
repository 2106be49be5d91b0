/*
 * Web callback for WebViewActivity that copies page titles into the screen title, routes file
 * chooser requests, and sends navigations to other apps. Both file chooser callbacks are stored on
 * the activity before openFileChooser runs, so they are in place when the chooser opens.
 */
package cn.belrafen.cinema.activity.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.js.PumpkinWebCallback;
import cn.belrafen.cinema.utils.StartOtherAppManager;

import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseWebView;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 设置标题、选择文件并拦截外部应用跳转
 */
class TitleWebCallback extends PumpkinWebCallback
{
    final WebViewActivity webViewActivity;

    TitleWebCallback(WebViewActivity activity, PumpkinBaseActivity baseActivity, PumpkinBaseWebView mWebView)
    {
        super(baseActivity, mWebView);
        this.webViewActivity = activity;
    }

    @Override
    public void onTitleLoaded(WebView view, String title)
    {
        super.onTitleLoaded(view, title);

        // A null title keeps the current title, but the progress dialog closes either way.
        if (title != null)
            webViewActivity.setTitle(title);


        webViewActivity.dismissProgressDialog();
    }

    @Override
    public void openAble(ValueCallback<Uri> uploadMsgs)
    {
        webViewActivity.filePathCallback = uploadMsgs;
        webViewActivity.openFileChooser();
    }

    @Override
    public void openAbles(ValueCallback<Uri[]> uploadMsgs)
    {
        webViewActivity.filePathCallbacks = uploadMsgs;
        webViewActivity.openFileChooser();
    }

    @Override
    public Boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        PkLog.i("nihao", "shouldOverrideUrlLoading  url ===========>" + url);

        // Every URL is stored in payUrl before the launch attempt, including ones that stay in the
        // web view.
        webViewActivity.payUrl = url;
        boolean success = StartOtherAppManager.startOtherApp(webViewActivity, url);
        // When no other app is started, returning false lets the web view load the URL itself.
        if (!success)
            return false;

        // After a successful handoff, pumpkinChoosePay decides whether the web screen closes; true
        // is returned either way, so the web view does not load the URL.
        if (webViewActivity.pumpkinChoosePay)
        {
            PkLog.d("nihao", "finish web view");
            webViewActivity.finish();
        }
        return true;
    }

}
