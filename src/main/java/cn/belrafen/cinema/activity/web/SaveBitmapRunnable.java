/*
 * Writes a bitmap as a JPEG into the public DCIM directory, asks the media scanner to index the
 * file, then posts ImageDownloadCompleteRunnable to the UI thread with whether the save worked.
 * The result flag starts true and turns false only if the directory cannot be created or writing
 * throws.
 */
package cn.belrafen.cinema.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

class SaveBitmapRunnable implements Runnable {
    final ChatMessageViewActivity activity;
    final Bitmap                  bitmap;

    SaveBitmapRunnable(ChatMessageViewActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap   = bitmap;
    }

    @Override
    public void run() {
        boolean result = true;

        String appName      = "JPEG_down";
        int    num          = new Random().nextInt(100);
        // Name example: at currentTimeMillis 1700 with num 42 the file is JPEG_down1700_42.jpg;
        // num ranges from 0 to 99.
        String fileName     = appName + System.currentTimeMillis() + "_" + num + ".jpg";
        String pathFileName = "";
        File   filedir      = new File(pathFileName + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        if (!filedir.exists()) {
            result = filedir.mkdirs();
        }

        if (result) {
            FileOutputStream out = null;
            File             f           = new File(filedir, fileName);
            String           path        = f.getAbsolutePath();

            try {
                out          = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Quality 100 is the highest JPEG setting; a failure to open, compress or close
                // the stream lands in the catch and clears result.
                out.close();
            } catch (Exception e) {
                result = false;
                PkLog.d(ChatMessageViewActivity.TAG, String.valueOf(e));
            }

            Intent Media_scen = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri    uri        = Uri.fromFile(new File(path));
            Media_scen.setData(uri);
            activity.sendBroadcast(Media_scen);
        }

        // Reached on every path, so the progress dialog is dismissed after a failure as well.
        activity.runOnUiThread(new ImageDownloadCompleteRunnable(this, result));
    }
}
