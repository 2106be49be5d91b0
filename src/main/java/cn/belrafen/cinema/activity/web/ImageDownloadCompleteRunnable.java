/*
 * Runs on the UI thread after SaveBitmapRunnable finishes: it closes the progress dialog and, if
 * the chat view still has a web view, reports the save outcome to the page's
 * downloadImageComplete().
 */
package cn.belrafen.cinema.activity.web;

import android.annotation.SuppressLint;
import android.os.Build;

class ImageDownloadCompleteRunnable implements Runnable {
    final SaveBitmapRunnable holder;
    final boolean            success;

    ImageDownloadCompleteRunnable(SaveBitmapRunnable holder, boolean success) {
        this.holder  = holder;
        this.success = success;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        holder.activity.dismissProgressDialog();

        if (holder.activity.chatMessageView.getWebView() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The page gets 1 for failure and 0 for success: success = true gives !true ? 1 :
                // 0 = 0. evaluateJavascript needs API 19 (KITKAT); older versions use loadUrl,
                // which returns no value.
                holder.activity.chatMessageView.getWebView().evaluateJavascript("javascript:downloadImageComplete(" + (!success ? 1 : 0) + ")", new JsResultCallback(this));
            } else {
                holder.activity.chatMessageView.getWebView().loadUrl("javascript:downloadImageComplete(" + (!success ? 1 : 0) + ")");
            }
        }
    }
}
