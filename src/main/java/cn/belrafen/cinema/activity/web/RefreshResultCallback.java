/*
 * Receives a string value from PayWebActivity's web view and only logs it under the activity's
 * tag. Nothing is sent back to the page.
 */
package cn.belrafen.cinema.activity.web;

import android.webkit.ValueCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 刷新页面结果回调
 */
class RefreshResultCallback implements ValueCallback<String> {

    final PayWebActivity activity;

    RefreshResultCallback(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String s) {
        PkLog.d(activity.TAG, "---刷新页面结果--->" + s);
    }
}
