/*
 * Runs on the UI thread after a save attempt: it closes the progress dialog, then tells the page
 * in the messages view's WebView through its downloadImageComplete script; with no WebView only
 * the dialog is closed.
 */
package cn.belrafen.cinema.notice.activity;

import android.os.Build;

class DownloadImageCompleteRunnable implements Runnable {
	final SaveBitmapRunnable saveTask;
	final boolean success;

	DownloadImageCompleteRunnable(SaveBitmapRunnable saveTask, boolean success) {
		this.saveTask = saveTask;
		this.success = success;
	}

	@Override
	public void run() {
		saveTask.activity.dismissProgressDialog();
		if (saveTask.activity.messagesView.getWebView() != null) {
			// A successful save sends downloadImageComplete(0) and a failed one
			// downloadImageComplete(1); below KITKAT the same script goes through loadUrl instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// 通过该方法可以获得H5页面的返回值
				saveTask.activity.messagesView.getWebView().evaluateJavascript("javascript:downloadImageComplete(" + (success ? 0 : 1) + ")", new JsValueCallback(DownloadImageCompleteRunnable.this));
			} else {
				saveTask.activity.messagesView.getWebView().loadUrl("javascript:downloadImageComplete(" + (success ? 0 : 1) + ")");
			}
		}
	}
}
