package cn.belrafen.cinema.js;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Saves the image the page asked for into the gallery (DCIM, JPEG_downN.jpg), asks the media
 * scanner to pick it up, then tells the page the result through downloadImageComplete(0 on
 * success, 1 on failure) on the main thread.
 */
class SaveImageTask implements Runnable {
    final PumpkinBaseActivity activity;
    final WebView webView;
    final Bitmap bitmap;

    SaveImageTask(BaseJavaScriptInterface owner, Bitmap bitmap) {
        this(owner.activity, owner.webView, bitmap);
    }

    SaveImageTask(PumpkinBaseActivity activity, WebView webView, Bitmap bitmap) {
        this.activity = activity;
        this.webView = webView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        boolean success = dir.exists() || dir.mkdirs();
        if (success) {
            File file = new File(dir, "JPEG_down" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                success = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                success = false;
                PkLog.d("BaseJavaScriptInterface_tag", String.valueOf(e));
            }
            if (success) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
            } else {
                file.delete();
            }
        }
        final boolean result = success;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                if (webView != null) {
                    webView.evaluateJavascript("javascript:downloadImageComplete(" + (result ? 0 : 1) + ")", null);
                }
            }
        });
    }
}
