/*
 * Runnable that loads two images for one row of TopDetailAdapter through GlideUtils: the movie
 * image into the small cover view and the horizontal picture into the thumbnail view. Each load
 * has its own placeholder and error drawable, and the adapter supplies the context.
 */
package cn.belrafen.cinema.activity.search

import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.TopMovieDetailResult
import cn.belrafen.cinema.utils.glide.GlideUtils

// Loads the cover and thumbnail sized to the current dimensions of their views.
internal class CoverLoadTask(private val adapter: TopMovieDetailActivity.TopDetailAdapter, private val smallCoverView: ImageView, private val movieEntity: TopMovieDetailResult.ContentEntity, private val thumbnailView: ImageView) : Runnable{
    override fun run() {
        // Sizes are read when run executes, not at construction; before layout Android reports
        // zero, so run this only after both views are laid out.
        var width = smallCoverView.width
        var height = smallCoverView.height
        var handleWHUrl = GlideUtils.getHandleWHUrl(movieEntity.movie_image_url, width, height)
        GlideUtils.loadImageViewLoadingFitCenter(adapter.mContext,handleWHUrl,smallCoverView,R.drawable.picdefault,R.drawable.picdefault)

        // The variables are reused, so the thumbnail URL is built from the thumbnail view's own
        // size rather than the cover's.
        width = thumbnailView.width
        height = thumbnailView.height
        handleWHUrl = GlideUtils.getHandleWHUrl(movieEntity.movie_horizontal_pic, width, height)
        GlideUtils.loadImageViewLoadingFitCenter(adapter.mContext,handleWHUrl,thumbnailView,R.drawable.serial_default,R.drawable.serial_default)
    }
}
