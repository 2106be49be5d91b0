package cn.belrafen.cinema.js;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the image the page asked to download as a bitmap (on the main thread, as Glide requires)
 * and hands it to the interface to save; a failed load closes the progress dialog.
 */
class DownloadImageTask implements Runnable {
    final BaseJavaScriptInterface owner;
    final String url;

    DownloadImageTask(BaseJavaScriptInterface owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        Glide.with(owner.activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                owner.saveImage(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                owner.activity.dismissProgressDialog();
                owner.saveImage(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
