/*
 * Feeds a RecyclerView with two or three full-width sections built from one HotSearchData: an
 * optional search-history block, a top block and a content block. Each section is a custom view
 * that receives a whole list in onBindViewHolder, so the adapter only decides which section sits
 * at which position. Clicks from the section views are forwarded to the single listener; deleting
 * history also clears it in data and rebuilds the list.
 */
package cn.belrafen.cinema.view.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.search.entity.HotSearchData
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.entity.search.WordsSearchEntity

class HotSearchContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var topType = 0
    private val contentType = 1 //搜索内容
    private val searchHistoryType = 2 //搜索历史记录

    /**
     * Assigning a new value refreshes every row, and setting null empties the list.
     */
    var data : HotSearchData? = null
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    //点击热搜内容的接口
    var listener : HotSearchHistoryClick ? = null

    /**
     * Returning 0 for null data means onBindViewHolder never runs without data, which its data!!
     * calls depend on.
     */
    override fun getItemCount(): Int {
        return if (data == null) 0 else {
            //有搜索记录显示3部分，没有搜索记录显示2部分
            if (data!!.getSearchHistory().size > 0) 3 else 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With history the order is history, top, content at positions 0, 1 and 2; without it,
            // top is at 0 and content is at 1. The elvis gives 0 for null data, so that case falls
            // through to the second layout.
            data?.getSearchHistory()?.size ?: 0 > 0 -> { //有搜索记录的情况
                when (position) {
                    0 -> (searchHistoryType)
                    1 -> (topType)
                    else -> (contentType)
                }
            }
            position == 0 -> {
                (topType)
            }
            else -> {
                (contentType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopViewHolder -> {
                (holder.itemView as HotSearchTopItemView).setData(data!!.getTopListData())
            }
            is ContentViewHolder -> {
                (holder.itemView as HotSearchContentItemView).setData(data!!.getContentListData())
            }
            is SearchHistoryViewHolder -> {
                (holder.itemView as SearchHistoryView).setData(data!!.getSearchHistory())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            topType -> {
                // Each created section view routes its clicks back through this adapter's
                // listener, which is read at click time, so a listener set after the view is
                // created still receives them.
                return TopViewHolder(HotSearchTopItemView(parent.context).apply {
                    listener = object : HotSearchTopItemView.HotSearchTopItemClickListener {
                        override fun clickItem(item: SearchRecommendEntity.ContentBean) {
                            this@HotSearchContentAdapter.listener?.clickItem(item)
                        }
                    }
                })
            }
            searchHistoryType -> {
                return SearchHistoryViewHolder(SearchHistoryView(parent.context).apply {
                    this.listener = object : SearchHistoryView.SearchHistoryListener{
                        override fun clickHistory(item: WordsSearchEntity) {
                            this@HotSearchContentAdapter.listener?.clickHistory(item)
                        }

                        override fun deleteHistory() {
                            // Clearing first and then notifying drops the count from 3 to 2 and
                            // removes the history row before the outer listener is told.
                            this@HotSearchContentAdapter.data!!.clearHistory()
                            notifyDataSetChanged()
                            this@HotSearchContentAdapter.listener?.deleteHistory()
                        }

                    }
                })
            }
            else -> {
                return ContentViewHolder(HotSearchContentItemView(parent.context).apply {
                    listener = object : HotSearchContentItemView.HotSearchContentItemClickListener {
                        override fun clickItem(item: SearchRecommendEntity.ContentBean) {
                            this@HotSearchContentAdapter.listener?.clickItem(item)
                        }
                    }
                })
            }
        }
    }

    class TopViewHolder(itemView: HotSearchTopItemView) : RecyclerView.ViewHolder(itemView)

    class ContentViewHolder(itemView: HotSearchContentItemView) : RecyclerView.ViewHolder(itemView)

    class SearchHistoryViewHolder(itemView: SearchHistoryView) : RecyclerView.ViewHolder(itemView)

    /**
     * These expose the view-type values so outside code can match them against what
     * getItemViewType returns.
     */
    fun getTOP() = topType

    fun getCONTENT() = contentType

    fun getSEARCH_HISTORY() = searchHistoryType

    //点击热搜方法的接口
    interface HotSearchHistoryClick{
        fun clickItem(bean : SearchRecommendEntity.ContentBean)
        fun clickHistory(item : WordsSearchEntity)
        /**
         * Called after the adapter has already cleared history from data and refreshed itself.
         */
        fun deleteHistory()
    }
}
