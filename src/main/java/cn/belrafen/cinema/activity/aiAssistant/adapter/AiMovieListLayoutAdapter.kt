/*
 * Loads each movie's poster URL into a row image with Glide. Only the top corners are rounded, by
 * 9dp.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.MovieDetail
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.glide.RoundedTopCorners

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AiMovieListLayoutAdapter :
    BaseQuickAdapter<MovieDetail, BaseViewHolder>(R.layout.item_ai_dialogue_movie_list_layout) {

    override fun convert(holder: BaseViewHolder, item: MovieDetail) {
        val imageView = holder.getView<ImageView>(R.id.iv_movie_poster)

        // Glide ties the request to the image view, so the load follows that view's lifecycle. The
        // AUTOMATIC disk cache strategy lets Glide choose what to cache based on the source.
        Glide.with(imageView)
            .load(item.movie_post_url)
            .transform(
                RoundedTopCorners(getDp(9))
            )
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)

    }
}
