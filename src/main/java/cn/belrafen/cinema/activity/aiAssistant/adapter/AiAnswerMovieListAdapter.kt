/*
 * Binds ItemTypeChatAnswerMovieInfo items into fixed-size poster cards that show the name, the
 * score and a poster loaded with GlideUtil.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.ItemTypeChatAnswerMovieInfo
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp

class AiAnswerMovieListAdapter: BaseQuickAdapter<ItemTypeChatAnswerMovieInfo,BaseViewHolder>(R.layout.view_home_default_horizontal_item_in_list) {

    override fun convert(holder: BaseViewHolder, item: ItemTypeChatAnswerMovieInfo) {
        // The layout params are replaced on every bind with a fixed 75×108 dp size; a plain
        // ViewGroup.LayoutParams carries no margins.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(75.getDp(),108.getDp())
        // The card's corners are rounded to 6 dp through RoundRectLayout.
        holder.getView<RoundRectLayout>(R.id.home_default_horizontal_item_layout).setCornerRadius(6.getDp())
        holder.getView<TextView>(R.id.view_home_movie_name).text = item.movie_name
        holder.getView<TextView>(R.id.home_image_item_score).text = item.movie_score
        val iconView = holder.getView<ImageView>(R.id.view_home_default_image)
        GlideUtil.loadUrl(iconView,item.poster)
    }
}
