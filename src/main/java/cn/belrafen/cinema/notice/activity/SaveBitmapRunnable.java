/*
 * Writes the bitmap as a quality-100 JPEG into the public DCIM directory, creating that directory
 * if it is missing. It then broadcasts a media-scanner request for the file and posts a
 * DownloadImageCompleteRunnable to the UI thread carrying whether the write worked.
 */
package cn.belrafen.cinema.notice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapRunnable implements Runnable {
	final NewMessageActivity activity;
	final Bitmap bitmap;

	SaveBitmapRunnable(NewMessageActivity newMessageActivity, Bitmap bitmap) {
		activity = newMessageActivity;
		this.bitmap = bitmap;
	}

	/**
	 * The name carries the current time in milliseconds, so each save gets its own DCIM file.
	 */
	@Override
	public void run() {
		// 将bitmap保存到本地图片中
		String imageName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
		// Concatenating with "" turns the returned File into its path string.
		String galleryPath = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File dir = new File(galleryPath);
		// Stays true when the directory already exists; it becomes false if mkdirs fails or the
		// write throws, and this final value is what the page receives.
		boolean isSuccess = true;
		if (!dir.exists()) {
			isSuccess = dir.mkdirs();
		}
		if (isSuccess) {
			File mFile = new File(dir, imageName);
			String sourcePath = mFile.getAbsolutePath();

			try {
				FileOutputStream fout = new FileOutputStream(mFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.close();
			} catch (Exception e) {
				isSuccess = false;
				PkLog.d(NewMessageActivity.TAG, String.valueOf(e));
			}

			// 最后通知图库更新
			Intent mIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mIntent.setData(Uri.fromFile(new File(sourcePath)));
			activity.sendBroadcast(mIntent);
		}
		// Posted for every outcome, including a failed mkdirs, so the dialog is dismissed and the
		// result step runs each time.
		activity.runOnUiThread(new DownloadImageCompleteRunnable(SaveBitmapRunnable.this, isSuccess));
	}
}
