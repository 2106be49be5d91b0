/*
 * Receives the result of JavaScript run with evaluateJavascript and only writes it to the debug
 * log; the result is not passed on anywhere.
 */
package cn.belrafen.cinema.js;

import android.webkit.ValueCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class JsValueCallback implements ValueCallback<String> {

    final UserInfoCallback userInfoCallback;

    JsValueCallback(final UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }
    @Override
    public void onReceiveValue(String value) {
        // The value is what the evaluated script returned, serialised as a string.
        PkLog.d("BaseJavaScriptInterface_tag", "onReceiveValue value = " + value);
    }
}
