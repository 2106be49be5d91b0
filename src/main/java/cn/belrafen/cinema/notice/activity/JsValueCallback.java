/*
 * Receives the value returned by the script run through evaluateJavascript and only passes it,
 * prefixed with a label, to PkLog.d under NewMessageActivity.TAG.
 */
package cn.belrafen.cinema.notice.activity;

import android.webkit.ValueCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class JsValueCallback implements ValueCallback<String> {
	final DownloadImageCompleteRunnable saveTask;

	JsValueCallback(DownloadImageCompleteRunnable saveTask) {
		this.saveTask = saveTask;
	}

	@Override
	public void onReceiveValue(String value) {
		String mApi19IsReturningString = "onReceiveValue value = " + value;
		PkLog.d(NewMessageActivity.TAG, mApi19IsReturningString);
	}
}
