/*
 * Reads the first item of the primary clip. When it is non-empty text of at most 200 characters,
 * it passes the text and the clipboard manager to handleShareKey. The ClipboardManager is stored
 * on the shared CheckClipboardUtils so that later callbacks can clear the clipboard.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 检测剪切板内容的线程
 */
class ClipboardCheckRunnable implements Runnable {
    final CheckClipboardUtils utils;
    final Activity activity;

    ClipboardCheckRunnable(CheckClipboardUtils checkClipboardUtils, Activity activity) {
        this.utils = checkClipboardUtils;
        this.activity = activity;
    }

    @Override
    public void run() {
        utils.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (utils.clipboardManager != null && utils.clipboardManager.hasPrimaryClip()
                 && utils.clipboardManager.getPrimaryClip().getItemCount() > 0) {//确保剪切板有内容
            if (utils.clipboardManager.getPrimaryClip() != null) {
                //ClipData中没有数据（null)
                CharSequence clipText = utils.clipboardManager.getPrimaryClip().getItemAt(0).getText();
                // A non-text item returns null from getText and becomes an empty string, which the
                // next check skips.
                String clipboard = clipText == null ? "" : clipText.toString(); //取出剪切板里的内容
                // Longer text, for example 201 characters, is ignored without any callback.
                if (!TextUtils.isEmpty(clipboard) && clipboard.length() <= 200) {
                    utils.handleShareKey(activity, clipboard, utils.clipboardManager);
                }
            }
        }
    }
}
