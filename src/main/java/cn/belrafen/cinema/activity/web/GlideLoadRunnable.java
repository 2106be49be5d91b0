/*
 * Starts a Glide load of the given URL as a Bitmap, tied to the chat activity's lifecycle, and
 * routes the decoded image through BitmapTarget into the activity's saveImage.
 */
package cn.belrafen.cinema.activity.web;

import android.annotation.SuppressLint;

import com.bumptech.glide.Glide;

class GlideLoadRunnable implements Runnable {
    final ChatMessageViewActivity.ChatWebJsCallback wrapper;
    final String                                    url;

    GlideLoadRunnable(ChatMessageViewActivity.ChatWebJsCallback wrapper, String url) {
        this.wrapper = wrapper;
        this.url     = url;
    }

    /**
     * The lint check is suppressed because the Target returned by into() is not used.
     */
    @SuppressLint("CheckResult")
    @Override
    public void run() {
        Glide.with(wrapper.activity)
                .asBitmap()
                .load(url)
                .into(new BitmapTarget(this));
    }
}
