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
 * and hands it to the page callback to save; a failed load closes the progress dialog.
 */
class ImageLoadRunnable implements Runnable {
    final PumpkinWebCallback webCallback;
    final String url;

    ImageLoadRunnable(PumpkinWebCallback webCallback, String url) {
        this.webCallback = webCallback;
        this.url = url;
    }

    @Override
    public void run() {
        Glide.with(webCallback.activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                webCallback.saveImage(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                webCallback.activity.dismissProgressDialog();
                webCallback.saveImage(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
