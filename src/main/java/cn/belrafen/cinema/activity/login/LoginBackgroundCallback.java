/*
 * Handles the login background response. A non-empty image URL is loaded as a bitmap through
 * Glide, and every other outcome (missing result, empty URL, failure or network error) calls
 * showLoginBackground with null.
 */
package cn.belrafen.cinema.activity.login;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.config.LoginBgResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.thumbnail.GlideApp;

class LoginBackgroundCallback extends ObserverCallback<LoginBgResult> {
    final MultifunctionActivity activity;

    LoginBackgroundCallback(MultifunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginBgResult result) {
        // A null result or an empty URL falls back to null, meaning no downloaded image.
        if (result != null && !TextUtils.isEmpty(result.getLogin_background_image_url())) {
            // In this case showLoginBackground is not called here but later from
            // BackgroundBitmapTarget, and only once Glide delivers the bitmap.
            GlideApp.with(activity).asBitmap().load(result.getLogin_background_image_url()).into(new BackgroundBitmapTarget(this));
        } else {
            activity.showLoginBackground(null);
        }
    }

    @Override
    public void onFailed(String msg) {
        activity.showLoginBackground(null);
    }

    @Override
    public void onNetError(String msg) {
        activity.showLoginBackground(null);
    }
}
