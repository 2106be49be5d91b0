/*
 * Binds each ContentBean into a top-list row, showing the poster, the name and a score-plus-type
 * line. It styles the first three ranks with numbered badges and backgrounds. A row's rank is its
 * adapter position minus the header count. The poster, the right-hand area and the whole row each
 * carry that rank as their tag and forward clicks to the listener passed in the constructor, which
 * reads the tag as an index into its own copy of the list.
 */
package cn.belrafen.cinema.view.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotSearchTopItemAdapter(val onClickListener: View.OnClickListener) : BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder>(R.layout.hot_search_top_list_item_layout) {
    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        val image: ImageView =helper.getView(R.id.iv_top_list_item_info)
        val name: TextView =helper.getView(R.id.tv_top_list_item_name)
        val info: TextView =helper.getView(R.id.tv_top_list_item_movie_info)
        val rightNum: ImageView=helper.getView(R.id.iv_top_list_item_right_num)
        val bgLayout: View =helper.getView(R.id.ll_hot_search_top_bg)
        val ll_hot_search_title_parent: View =helper.getView(R.id.rl_hot_search_title_parent)
        val rightLayout: View =helper.getView(R.id.hot_search_item_top_right_layout)
        // An empty listener makes the title area clickable, so taps on it stop there instead of
        // reaching the row's listener.
        ll_hot_search_title_parent.setOnClickListener(View.OnClickListener {
        })
        // 加载图片
        GlideUtil.loadUrl(
            image,
            item.movie_image_url,
            R.drawable.serial_default,
            R.drawable.serial_default)
        //设置标题
        name.text=item.movie_name
        //设置详细信息
        val iv_top_list_item_info =item.movie_score.toString() + " " + when(item.movie_type){
            1->"电影"
            else->"电视剧"
        }
        info.text=iv_top_list_item_info
        // The rank ignores header rows: with one header, adapter position 1 is rank 0. A position
        // of -1 (RecyclerView.NO_POSITION) gives a negative rank, which falls to the else branch.
        when(helper?.adapterPosition?.minus(headerLayoutCount)) {
            0 -> {
                rightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_1)
                bgLayout.setBackgroundResource(R.drawable.hot_search_top_bg_number_one)
                ll_hot_search_title_parent.visibility=View.VISIBLE
            }
            1 -> {
                rightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_2)
                bgLayout.setBackgroundResource(R.drawable.hot_search_top_bg_number_two)
                ll_hot_search_title_parent.visibility=View.GONE
            }
            2 -> {
                rightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_3)
                bgLayout.setBackgroundResource(R.drawable.hot_search_top_bg_number_three)
                ll_hot_search_title_parent.visibility=View.GONE
            }
            else->{
                // The badge and background are cleared because rows are recycled; without this, a
                // row reused from a top-three position would keep that styling.
                rightNum.setImageDrawable(null)
                bgLayout.setBackgroundResource(0)
                ll_hot_search_title_parent.visibility=View.GONE
            }
        }
        // The tag is computed when the click happens, so it reflects the row's current position
        // even if items moved after binding.
        rightLayout.setOnClickListener {v->
            v.tag=helper?.adapterPosition?.minus(this.headerLayoutCount)
            onClickListener.onClick(v)
        }
        image.setOnClickListener {
            v->
            v.tag=helper?.adapterPosition?.minus(this.headerLayoutCount)
            onClickListener.onClick(v)
        }
        helper.itemView.setOnClickListener(onClickListener)
        // Unlike the two listeners above, the row's tag is fixed at bind time and can go stale if
        // items move without rebinding.
        helper.itemView.tag=helper?.adapterPosition?.minus(this.headerLayoutCount)

    }
}
