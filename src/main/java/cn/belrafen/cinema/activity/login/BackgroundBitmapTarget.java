/*
 * Receives the bitmap Glide finished loading for the login background and passes it on through the
 * callback's activity.
 */
package cn.belrafen.cinema.activity.login;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BackgroundBitmapTarget extends SimpleTarget<Bitmap> {
    final LoginBackgroundCallback callback;

    BackgroundBitmapTarget(LoginBackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The transition is ignored, so the bitmap is shown at once.
        callback.activity.showLoginBackground(resource);
    }
}
