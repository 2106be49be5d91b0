/*
 * Glide listener for a bitmap cover load. On success it starts the video view and shows its next
 * button, and on failure it does nothing.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FullVideoCoverLoadCompleteListener(private val videoView: VideoCompleteView) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        videoView.start()
        videoView.showNextButton()
        // Returning false in both callbacks lets Glide still deliver the result or error to the
        // target.
        return false
    }

}
