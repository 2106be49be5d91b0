package cn.belrafen.cinema.activity.moviedetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.belrafen.cinema.utils.blur.Blur;

/**
 * Puts the blurred poster behind the detail page's header (posterBlurLayout).
 */
class PosterBlurTarget extends CustomTarget<Drawable> {
    final MovieDetailAndCommentActivity activity;

    PosterBlurTarget(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (activity.isFinishing() || !(resource instanceof BitmapDrawable)) {
            return;
        }
        Bitmap poster = ((BitmapDrawable) resource).getBitmap();
        // blurBitmap gives null where the blur script is missing; the poster is then left unblurred.
        Bitmap blurred = Blur.blurBitmap(activity, poster.copy(Bitmap.Config.ARGB_8888, true), 25);
        activity.posterBlurLayout.setBackground(new BitmapDrawable(activity.getResources(), blurred != null ? blurred : poster));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
