/*
 * Logs the string result returned by a page-refresh script in WebViewActivity; nothing else is
 * done with the value.
 */
package cn.belrafen.cinema.activity.web;

import android.webkit.ValueCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 记录刷新页面脚本的返回值
 */
class RefreshResultCallback2 implements ValueCallback<String>
{
    final WebViewActivity activity;

    RefreshResultCallback2(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value)
    {
        PkLog.d("WebViewActivity_tag", "---刷新页面结果--->" + value);
    }
}
