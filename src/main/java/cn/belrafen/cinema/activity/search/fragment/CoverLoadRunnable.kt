/*
 * Loads a ranking row's cover image into its ImageView. It takes the stage photo of the row's
 * first movie and sizes the URL with GlideUtils to the view's current width and height, using
 * serial_default as both placeholder and error image.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.utils.glide.GlideUtils

internal class CoverLoadRunnable(private val imageView: ImageView, private val item: SearchBroadListResult.ContentEntity) :
    Runnable {
    override fun run() {
        val imageW = imageView.width
        val imageH = imageView.height
        // With an empty movie_list nothing is loaded. A null first entry or null stage_photo falls
        // back to an empty URL string.
        if (item.movie_list.size > 0) {
            val movieListEntity: SearchBroadListResult.ContentEntity.Movie_listEntity? = item.movie_list[0]
            //图片链接
            var imgUrl = ""
            if (movieListEntity != null) {
                imgUrl = movieListEntity.stage_photo ?: ""
            }
            val handledUrl = GlideUtils.getHandleWHUrl(imgUrl, imageW, imageH)
            GlideUtils.loadImageViewLoadingFitCenter(
                    imageView.getContext(),
                handledUrl,
                imageView,
                R.drawable.serial_default,
                R.drawable.serial_default
            )
        }
    }

}
