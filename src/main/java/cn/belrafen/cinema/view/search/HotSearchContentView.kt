/*
 * Shows a vertical scrolling list of hot-search content, backed by a HotSearchContentAdapter, and
 * passes every event from it to one HotSearchContentViewClick listener. The layout is inflated and
 * the adapter is built once, in init. The adapter's history-click, item-click and delete-history
 * callbacks are relayed to the listener unchanged. The listener is also told each time the user
 * starts dragging the list. Data comes in only through setData, which hands it to the adapter.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.HotSearchData
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.entity.search.WordsSearchEntity

class HotSearchContentView(context: Context,attributeSet: AttributeSet?) : LinearLayout(context,attributeSet), View.OnClickListener {
    constructor(context: Context) : this(context,null)

    /**
     * Created in initView during construction, so it is non-null for the life of the view.
     */
    var adapter:HotSearchContentAdapter?=null

    val TAG  = "HotSearchListView"
    //电影列表
    lateinit var rv_hot_search_content_list: RecyclerView

    /**
     * Every callback reads this at the moment of the event, so a listener assigned after
     * construction still gets events; while it is null, events are dropped.
     */
    var listener:HotSearchContentViewClick?=null

    init {
        initView(context, attributeSet)
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_content_layout, this)
        rv_hot_search_content_list=findViewById(R.id.rv_hot_search_content_list)
        rv_hot_search_content_list.layoutManager=LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)

        rv_hot_search_content_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the switch into DRAGGING is reported, so settling and idle changes produce
                // no callback.
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    listener?.hotSearchScroll()
                }
            }
        })
        adapter= HotSearchContentAdapter()
        // Pure relay: each adapter callback goes to the matching listener method with the same
        // argument.
        adapter?.listener = object : HotSearchContentAdapter.HotSearchHistoryClick {
            override fun clickHistory(item: WordsSearchEntity) {
                listener?.clickHistory(item)
            }

            override fun clickItem(bean: SearchRecommendEntity.ContentBean) {
                listener?.clickItem(bean)
            }

            override fun deleteHistory() {
                listener?.deleteHistory()
            }
        }

        rv_hot_search_content_list.adapter=adapter
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    /**
     * Replaces the adapter's data object; what gets redrawn is up to the adapter's data setter.
     */
    fun setData(data: HotSearchData){
        adapter?.data = data
    }

    interface HotSearchContentViewClick{
        fun deleteHistory()
        fun clickItem(bean: SearchRecommendEntity.ContentBean)
        fun clickHistory(item: WordsSearchEntity)
        fun hotSearchScroll()
    }
}
