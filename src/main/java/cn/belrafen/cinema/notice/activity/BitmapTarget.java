/*
 * Glide target that takes a finished Bitmap load and hands the bitmap, ignoring any transition, to
 * saveImage on the activity reached through holder.task.
 */
package cn.belrafen.cinema.notice.activity;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapTarget extends SimpleTarget<Bitmap> {
	final DownloadHolder holder;

	BitmapTarget(DownloadHolder downloadHolder) {
		holder = downloadHolder;
	}
	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		holder.task.activity.saveImage(resource);
	}
}
