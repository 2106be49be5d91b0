/*
 * Glide target that passes a loaded bitmap up the chain GlideLoadRunnable, then ChatWebJsCallback,
 * then ChatMessageViewActivity.saveImage.
 */
package cn.belrafen.cinema.activity.web;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final GlideLoadRunnable wrapper;

    BitmapTarget(GlideLoadRunnable wrapper) { this.wrapper = wrapper; }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Glide calls this on the main thread for a standard target, with the fully decoded
        // bitmap.
        wrapper.wrapper.activity.saveImage(resource);
    }
}
