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
    final WebViewActivity activity3;

    TitleWebCallback(WebViewActivity activity, PumpkinBaseActivity baseActivity, PumpkinBaseWebView mWebView)
    {
        super(baseActivity, mWebView);
        this.activity3 = activity;
    }

    @Override
    public void onTitleLoaded(WebView view, String title)
    {
        super.onTitleLoaded(view, title);

        if (title != null)
            activity3.setTitle(title);


        activity3.dismissProgressDialog();
    }

    @Override
    public void openAble(ValueCallback<Uri> uploadMsgs)
    {
        activity3.filePathCallback = uploadMsgs;
        activity3.openFileChooser();
    }

    @Override
    public void openAbles(ValueCallback<Uri[]> uploadMsgs)
    {
        activity3.filePathCallbacks = uploadMsgs;
        activity3.openFileChooser();
    }

    @Override
    public Boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        PkLog.i("nihao", "shouldOverrideUrlLoading  url ===========>" + url);

        activity3.payUrl = url;
        boolean success = StartOtherAppManager.startOtherApp(activity3, url);
        if (!success)
            return false;

        if (activity3.pumpkinChoosePay)
        {
            PkLog.d("nihao", "finish web view");
            activity3.finish();
        }
        return true;
    }

}
