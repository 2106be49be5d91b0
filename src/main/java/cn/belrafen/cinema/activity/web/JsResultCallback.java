/*
 * Receives the value returned by downloadImageComplete() through evaluateJavascript and only logs
 * it under the chat activity's tag.
 */
package cn.belrafen.cinema.activity.web;

import android.webkit.ValueCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class JsResultCallback implements ValueCallback<String> {
    final ImageDownloadCompleteRunnable holder;

    JsResultCallback(ImageDownloadCompleteRunnable holder) { this.holder = holder; }

    @Override
    public void onReceiveValue(String value) {
        PkLog.d(ChatMessageViewActivity.TAG, "onReceiveValue value = " + value);
    }
}
