/*
 * Shows the recommended-content section as a two-column grid and, when a global flag is set, an ad
 * banner below it. setData keeps the list and hands it to the grid adapter. The adapter tags
 * clicked views with the item index and calls back onClick here, which logs the click and forwards
 * the matching item to listener.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal

class HotSearchContentItemView : LinearLayout , View.OnClickListener {

    private lateinit var recyclerView : RecyclerView

    var adapter : HotSearchContentItemAdapter? = null

    var listener : HotSearchContentItemClickListener? = null

    /**
     * Kept alongside the adapter's copy so onClick can look items up by index; it is null until
     * setData runs, and clicks are ignored until then.
     */
    var contentData : List<SearchRecommendEntity.ContentBean>? = null

    constructor(context : Context) : this(context,null)

    constructor(context : Context , attrs : AttributeSet?) : super(context,attrs){
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_content_item_layout,this)
        recyclerView = findViewById(R.id.rv_hot_search_content_list)
        recyclerView.layoutManager = GridLayoutManager(context,2)
        adapter = HotSearchContentItemAdapter(this)
        recyclerView.adapter = adapter
        //isOverSeaRenew为true时显示广告条
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            // Appended after the inflated grid, so the banner sits at the bottom of this vertical
            // layout; touching advertiseView here is what first creates it.
            addView(advertiseView)
            advertiseView.loadData(AdConstants.AdMessageInfoId, true)
            advertiseView.onAdClosedListener = object : AdvertiseView.OnAdClosedListener{
                override fun onAdClosedListener() {
                    advertiseView.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        val position = v.tag as Int
        // Out-of-range indexes, such as a tag of 5 with a 5-item list, are dropped with no logging
        // and no callback.
        if (contentData?.size ?: 0 > position){
            contentData?.get(position)?.let {
                // The clicked view's id picks one of two action codes: the text area logs one and
                // the poster logs the other.
                if (v.id == R.id.hot_search_content_list_item_layout_text_layout) {
                    VCLogGlobal.getInstance().setActionLog("ZR32", it.movie_id.toString())
                }else{
                    VCLogGlobal.getInstance().setActionLog("ZR31", it.movie_id.toString())
                }
                listener?.clickItem(it)
            }
        }
    }

    //点击热搜方法的接口
    interface HotSearchContentItemClickListener{
        fun clickItem(item : SearchRecommendEntity.ContentBean)
    }

    //设置数据
    fun setData(data : List<SearchRecommendEntity.ContentBean>) {
        contentData = data
        adapter?.setNewData(data)
    }

    val TAG = "HotSearchListView"

    private val advertiseView by lazy {
        val view = cn.belrafen.cinema.advertise.AdvertiseView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view
    }
}
