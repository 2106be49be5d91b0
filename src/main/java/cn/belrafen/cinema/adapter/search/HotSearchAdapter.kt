/*
 * Binds hot search recommendations into a BaseQuickAdapter list. Each row loads movie_image_url
 * into an image through GlideUtil and shows movie_name. The row, the image and a play icon all
 * send clicks to one listener passed in. Each of the three views carries the item's data index as
 * its tag, so the listener can look up which item was tapped.
 */
package cn.belrafen.cinema.adapter.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotSearchAdapter(val onClickListener: View.OnClickListener) : BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder>(R.layout.view_hot_search_list_item) {

    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        val viewById = helper.getView<View>(R.id.view_hot_search_list_item_layout)
        val itView = helper.getView<ImageView>(R.id.view_hot_search_list_item_movie_image)
        GlideUtil.loadUrl(itView, item.movie_image_url)
        val textView = helper.getView<TextView>(R.id.view_hot_search_list_item_movie_name)
        textView.text = item.movie_name
        val imageView = helper.getView<ImageView>(R.id.view_hot_search_list_item_movie_play)
        // Subtracting the header count turns the adapter position into an index in the data list;
        // with one header, the first item sits at position 1 and gets tag 0.
        itView.tag = helper.adapterPosition - getHeaderLayoutCount()
        viewById.tag = helper.adapterPosition - getHeaderLayoutCount()
        imageView.tag = helper.adapterPosition - getHeaderLayoutCount()
        itView.setOnClickListener(onClickListener)
        viewById.setOnClickListener(onClickListener)
        imageView.setOnClickListener(onClickListener)
    }
}
