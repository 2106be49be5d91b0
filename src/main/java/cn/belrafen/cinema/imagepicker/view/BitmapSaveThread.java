/*
 * Runs CropImageView.saveOutput with the bitmap, output format and destination file given at
 * construction, on a separate thread. The save only happens there once start() is called; calling
 * run() directly would do the save on the caller's thread.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.graphics.Bitmap;

import java.io.File;

class BitmapSaveThread extends Thread {
    final CropImageView cropView;
    final Bitmap mBitmap;
    final Bitmap.CompressFormat mOutputFormat;
    final File mDstFile;

    BitmapSaveThread(CropImageView cv,Bitmap bitmap, Bitmap.CompressFormat outputFormat, File file) {
        this.cropView = cv;
        this.mBitmap             = bitmap;
        this.mOutputFormat       = outputFormat;
        this.mDstFile            = file;
    }

    @Override
    public void run() {
        cropView.saveOutput(mBitmap, mOutputFormat, mDstFile);
    }
}
