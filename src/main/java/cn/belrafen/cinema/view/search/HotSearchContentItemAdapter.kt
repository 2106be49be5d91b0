/*
 * Binds each recommended movie into one grid cell: poster, name, score, a type label and a
 * displayed number. The poster and the text area share the click listener passed to the
 * constructor. Before calling that listener, the adapter stores the item's index in the data list
 * as the view tag, which the receiver reads back as an Int.
 */
package cn.belrafen.cinema.view.search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotSearchContentItemAdapter(val onClickListener: View.OnClickListener):
    BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder>(R.layout.hot_search_content_list_item_layout) {

    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        val iv_content_list_item_info = helper.getView<ImageView>(R.id.iv_content_list_item_info)
        val tv_content_list_item_name = helper.getView<TextView>(R.id.tv_content_list_item_name)
        val tv_content_list_item_movie_score = helper.getView<TextView>(R.id.tv_content_list_item_movie_score)
        val tv_content_list_item_movie_type = helper.getView<TextView>(R.id.tv_content_list_item_movie_type)
        val iv_content_list_item_right_num = helper.getView<TextView>(R.id.iv_content_list_item_right_num)
        val hot_search_content_list_item_layout_text_layout = helper.getView<LinearLayout>(R.id.hot_search_content_list_item_layout_text_layout)
        GlideUtil.loadUrl(iv_content_list_item_info, item.movie_vertical_pic)
        tv_content_list_item_name.text = item.movie_name
        tv_content_list_item_movie_score.text = item.movie_score
        // Type 1 shows the film label; every other value, including unknown ones, shows the series
        // label.
        when (item.movie_type) {
            1 -> tv_content_list_item_movie_type.text = "电影"
            else -> tv_content_list_item_movie_type.text = "电视剧"
        }
        // The number is offset from the data index: the first item after any headers shows 4, and
        // the second shows 5.
        iv_content_list_item_right_num.text = (helper.adapterPosition - headerLayoutCount + 4).toString()
        hot_search_content_list_item_layout_text_layout.setOnClickListener { view ->
            //记录用户点击的位置
            view.tag = helper.adapterPosition - headerLayoutCount
            onClickListener.onClick(view)
        }
        iv_content_list_item_info.setOnClickListener { view ->
            //记录用户点击的位置
            view.tag = helper.adapterPosition - headerLayoutCount
            onClickListener.onClick(view)
        }
    }
}
