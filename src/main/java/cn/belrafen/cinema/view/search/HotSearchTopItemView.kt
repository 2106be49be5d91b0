/*
 * Shows the hot-search top list in a vertical RecyclerView and, when PumpkinAppGlobal reports
 * isOverSeaRenew, an advert below it. setData keeps the list in topData and also gives it to the
 * adapter. Because both share the same list, an index taken from a clicked view's tag matches an
 * entry in topData. The adapter sends clicks back to onClick here. onClick checks the index,
 * writes an action log that depends on which view was tapped, and passes the bean to
 * HotSearchTopItemClickListener.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal

class HotSearchTopItemView(context: Context,attributeSet: AttributeSet?) : LinearLayout(context,attributeSet), View.OnClickListener {

    constructor(context: Context) : this(context,null)

    val TAG  = "HotSearchListView"
    lateinit var adapter:HotSearchTopItemAdapter
    var topData:List<SearchRecommendEntity.ContentBean>? = null
    //电影列表
    lateinit var rv_hot_search_top_list: RecyclerView

    var listener:HotSearchTopItemClickListener?=null
    /**
     * Lazy, so the AdvertiseView is only created when the advert branch in initView uses it.
     */
    private val advertiseView: AdvertiseView by lazy {
        AdvertiseView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    init {
        initView(context, attributeSet)
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context?, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hot_search_top_item_layout, this)
        rv_hot_search_top_list=findViewById(R.id.rv_hot_search_top_list)
        rv_hot_search_top_list.layoutManager=LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // Passing this sends the adapter's clicks to onClick below.
        adapter=HotSearchTopItemAdapter(this)
        rv_hot_search_top_list.adapter=adapter
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            // Added after the inflated layout, so the advert sits under the list.
            addView(advertiseView)
            val Id = AdConstants.AdMessageInfoId

            advertiseView.loadData(Id, true)
            advertiseView.onAdClosedListener = object : AdvertiseView.OnAdClosedListener {
                override fun onAdClosedListener() {
                    // GONE frees the advert's space as well as hiding it.
                    advertiseView.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The adapter stores an Int rank in the tag; any other tag makes this cast throw.
        val position: Int = v.tag as Int
        topData?.let {
            // Negative or out-of-range ranks, such as those from a stale or unbound row, are
            // ignored.
            if (position >= 0 && it.size>position){
                val bean: SearchRecommendEntity.ContentBean? = it[position]
                if (bean != null) {
                    // The right-hand area logs ZR32, while the poster and the row log ZR31; all
                    // three then hand the same bean to the listener.
                    if (v.id == R.id.hot_search_item_top_right_layout){
                        VCLogGlobal.getInstance().setActionLog("ZR32",bean.movie_id.toString())
                    }else{
                        VCLogGlobal.getInstance().setActionLog("ZR31",bean.movie_id.toString())
                    }
                    listener?.clickItem(bean)
                }
            }

        }
    }

    /**
     * Store the list before passing it to the adapter, so onClick indexes the same data that is on
     * screen.
     */
    fun setData(data: List<SearchRecommendEntity.ContentBean>){
        topData=data
        adapter.setNewData(data)
    }

    interface HotSearchTopItemClickListener{
        fun clickItem(item: SearchRecommendEntity.ContentBean)
    }
}
