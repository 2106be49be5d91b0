/*
 * Feeds a RecyclerView with search results, picking which rows to show from a single layout state
 * instead of from the data alone. setData, setNoResultData and resetState set currentState and the
 * stored list, then call notifyDataSetChanged. getItemCount and getItemViewType read that state to
 * pick the row count and each row's type: movie, ad, trailing feedback row, other-platform notice
 * or empty-filter notice. onCreateViewHolder builds a view for each type in code, and
 * onBindViewHolder fills it in. The same list instance the caller passes in is kept, and is
 * changed in place when an ad is inserted or closed.
 */
package cn.belrafen.cinema.adapter.search

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.SearchThirdResult
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.home.view.HomeItemImageView
import cn.belrafen.cinema.view.search.AbsSearchReportView
import cn.belrafen.cinema.view.search.NoSearchFilterResultView
import cn.belrafen.cinema.view.search.NoSearchResultView
import cn.belrafen.cinema.view.search.SearchResultThirdSignView

import com.belrafen.basic.view.screen.dp
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * 搜索内容结果
 */
class SearchResultAdapter(private var clickListener: View.OnClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gap used to size movie cells: three columns share the screen width minus four gaps. For a
     * 1080 px screen where this is 42 px, (1080 - 168) / 3 = 304, then 304 * 119 / 82 = 441 px
     * tall with integer division.
     */
    val itemDecoration = 14.dp

    /**
     * Layout states stored in currentState; their numbers overlap the view-type constants below,
     * but the two sets are never compared with each other.
     */
    companion object {
        val NO_CONTENT_STATE = 1 //空白的状态
        val NORMAL_MOVIE_LAYOUT_STATE = 2//直接展示影片
        val NORMAL_AND_REPORT_LAYOUT_STATE = 3//正常展示。底部展示反馈
        val NO_CONTENT_AND_ASK_LAYOUT_STATE = 4//无结果，展示反馈
        val OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE = 5//其它源有这个片
        val NO_CONTENT_FILTER_RESULT_STATE = 6//没有该标签的结果
    }

    private var searchKey: String? = null
    private var dataList: MutableList<ScreenDataResponseBody.ContentBean.DataBean>? = null
    private var noResultContent: SearchThirdResult.SearchThirdContent? = null
    var currentState: Int = NO_CONTENT_STATE//记录当前界面的状态

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val MOVIE_ITEM = 1  //影片
    private val NO_RESULT = 2 //留下你的影片吧
    private val REPORT = 3 //反馈
    private val NO_RESULT_THIRD_SIGN = 4//没有这个结果
    private val NO_FILTER_RESULT = 5//去除标签后，没有结果
    internal val AD_SEARCH_TYPE = 6//广告

    fun getAD_SEARCH_TYPE(): Int {
        return AD_SEARCH_TYPE
    }
    /**
     * 绑定影片
     */
    private fun bindMovieItem(holder: SearchMovieItemViewHolder, position: Int) {
        // A null list binds nothing. In both states that show movies, data rows start at adapter
        // position 0, so the position indexes dataList directly.
        val dataShowList = dataList ?: return
        // The same listener instance is set on every movie row, so this tag holding the position
        // is what tells rows apart.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(clickListener)
        val movie = dataShowList[position]
        GlideUtil.loadUrl(holder.movieImageView, movie.movie_image_url)
        holder.movieNameView.text = movie.movie_name
        holder.seedTagView.visibility = View.GONE
        holder.scoreView.text = movie.movie_score
        // Movie cells are created with this icon set to GONE, so binding must turn it back on.
        holder.leftAndTopIconView.visibility = View.VISIBLE
        GlideUtil.loadUrl(holder.leftAndTopIconView, movie.movie_icon)


    }

    /**
     * 无结果状态
     */
    private fun bindThirdSign(holder: RecyclerView.ViewHolder) {
        // Shows the text set by setNoResultData. The cast matches the SearchResultThirdSignView
        // built for NO_RESULT_THIRD_SIGN.
        val searchResultThirdSignView = holder.itemView as SearchResultThirdSignView
        searchResultThirdSignView.setSearchKey(searchKey)
        searchResultThirdSignView.setData(noResultContent)
    }

    /**
     * 否有数据可以显示
     */
    fun hasData(): Boolean {
        // Counts every entry, including an ad placeholder that setData may insert. After an empty
        // overseas search, dataList holds just that entry, so this returns true.
        val dataSize = dataList?.size ?: 0
        return dataSize > 0
    }

    override fun getItemCount(): Int {
        val dataSize = dataList?.size ?: 0
        // Row count comes from the state. With 5 movies, NORMAL_AND_REPORT_LAYOUT_STATE gives 6
        // rows, the last being the feedback row. The two notice states always give one row,
        // whatever the list holds.
        if (currentState == NO_CONTENT_STATE) {
            return 0
        }
        //正常展示影片
        if (currentState == NORMAL_MOVIE_LAYOUT_STATE) {
            return dataSize
        }
        //正常展示影片和反馈界面
        if (currentState == NORMAL_AND_REPORT_LAYOUT_STATE) {
            return dataSize + 1
        }

        //没有结果
        if (currentState == NO_CONTENT_AND_ASK_LAYOUT_STATE) {
            //留下你
            return dataSize + 1
        }

        //其它平台有其数据
        if (currentState == OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE) {
            return 1
        }

        if (currentState == NO_CONTENT_FILTER_RESULT_STATE) {
            return 1

        }

        return dataSize
    }

    override fun getItemViewType(position: Int): Int {
        val dataSize = dataList?.size ?: 0
        if (currentState == NORMAL_MOVIE_LAYOUT_STATE) {
            // An itemSpan of 3 marks the placeholder entry that setData adds, which is shown as an
            // ad instead of a movie.
            val ifAd = dataList?.get(position)?.itemSpan == 3
            return if (ifAd) {
                AD_SEARCH_TYPE
            } else {
                MOVIE_ITEM
            }
        }
        if (currentState == NORMAL_AND_REPORT_LAYOUT_STATE) {
            // Positions past the data, here only the one extra row counted by getItemCount, become
            // the feedback row.
            if (position < dataSize) {
                //正常展示影片
                val ifAd = dataList?.get(position)?.itemSpan == 3
                return if (ifAd) {
                    AD_SEARCH_TYPE
                } else {
                    MOVIE_ITEM
                }
            }
            //底部的反馈视图
            return REPORT
        }
        if (currentState == NO_CONTENT_AND_ASK_LAYOUT_STATE) {
            // Only the first row can be the ad; every other position in this state is the feedback
            // row.
            if (position == 0) {
                if (dataSize > 0) {
                    val ifAD = dataList?.first()?.itemSpan == 3
                    if (ifAD) {
                        return AD_SEARCH_TYPE
                    }
                }
            }
            //反馈视图
            return REPORT
        }

        if (currentState == OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE) {
            //其它平台有该影片的视图
            return NO_RESULT_THIRD_SIGN
        }
        if (currentState == NO_CONTENT_FILTER_RESULT_STATE) {
            //没有这个标签频道结果
            return NO_FILTER_RESULT

        }
        return MOVIE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again from the current state, and each branch casts the holder or
        // view to what onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == MOVIE_ITEM) {
            bindMovieItem(holder as SearchMovieItemViewHolder, position)
        } else if (viewType == NO_RESULT) {
            val searchResultView = holder.itemView as NoSearchResultView
            //展示提示给用户
            searchResultView.setSearchKey(searchKey)
            // The hint depends on whether the list has entries, matching the title logic in the
            // view built for this type.
            val resutTitle = if (hasData()) {
                //可以往上拉查看
                searchResultView.context.getString(R.string.is_not_search_result_me)
            } else {
                //不能往上拉查看
                searchResultView.context.getString(R.string.no_related_content_found)
            }
            searchResultView.updateResultData(resutTitle)
        } else if (viewType == REPORT) {
            // The view built for REPORT is a NoSearchResultView subclass, so this cast needs
            // NoSearchResultView to be an AbsSearchReportView.
            val report = holder.itemView as AbsSearchReportView
            report.setSearchKey(searchKey)
        } else if (viewType == NO_RESULT_THIRD_SIGN) {
            //没有这个结果
            bindThirdSign(holder)
        } else if (viewType == AD_SEARCH_TYPE) {
            //广告
            val adView = holder.itemView
            if (adView is AdvertiseView) {
                // The ad is reloaded on every bind, and a new close listener replaces the one from
                // any earlier binding of this recycled view.
                adView.loadData(AdConstants.AdMessageInfoId, true)
                adView.onAdClosedListener = object : AdvertiseView.OnAdClosedListener {
                    override fun onAdClosedListener() {
                        if (dataList != null) {
                            // Removes the entry bound at this position, so getItemCount drops by
                            // one to match notifyItemRemoved. The position is the one captured
                            // when this holder was bound; the rows below are rebound, so their
                            // tags and captured positions follow the shift.
                            dataList?.remove(dataList?.get(position))
                        }
                        // itemCount is read after the removal. Example: in
                        // NORMAL_AND_REPORT_LAYOUT_STATE with an ad at 0 and 3 movies, 5 rows drop
                        // to 4, so rows 0 to 3 are rebound.
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, itemCount - position)
                    }
                }
            }
        } else if (viewType == NO_FILTER_RESULT) {
            holder.itemView.apply {
                if (this is NoSearchFilterResultView){
                    // The filter-empty view holds its own ad slot. It is loaded and shown only for
                    // overseas-renew users, and hidden otherwise, so a recycled view does not keep
                    // a stale ad visible.
                    var av_search=findViewById<AdvertiseView>(R.id.av_search)
                    if (PumpkinAppGlobal.getInstance().isOverSeaRenew()){
                        av_search.visibility=View.VISIBLE
                        av_search.loadData(AdConstants.AdMessageInfoId, true)
                    }else{
                        av_search.visibility=View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //影片
        if (viewType == MOVIE_ITEM) {
            // Cell height keeps a 119:82 height-to-width ratio for one third of the usable width
            // (worked example at itemDecoration).
            val layoutHeight =
                (ScreenUtils.getScreenWidth(parent.context) - itemDecoration * 4) / 3 * 119 / 82
            val layout = RoundRectLayout(parent.context)
            layout.id = R.id.search_result_item
            layout.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, layoutHeight)

            // SearchMovieItemViewHolder looks up view_home_default_image, the name, score and seed
            // views, and view_home_default_seed_text_layout inside this layout, so this image view
            // has to supply those ids. The icon below keeps search_result_item_left_top_icon.
            val imageView = HomeItemImageView(parent.context)
            val leftAndTopIconView = ImageView(parent.context)
            leftAndTopIconView.id = R.id.search_result_item_left_top_icon
            leftAndTopIconView.layoutParams = RelativeLayout.LayoutParams(56.dp, 16.dp)
            leftAndTopIconView.scaleType = ImageView.ScaleType.FIT_START
            leftAndTopIconView.visibility = View.GONE
            layout.addView(imageView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            layout.addView(leftAndTopIconView)
            return SearchMovieItemViewHolder(layout)
        }
        //留下你的请求
        if (viewType == NO_RESULT) {
            // Prompt view whose title, button text and wish source all switch on hasData when
            // called. They read the data at that moment, not at creation time.
            val view = object : NoSearchResultView(parent.context) {
                override fun getTitleHint(): String {
                    val titleHint = if (hasData()) {
                        //可以往上拉查看
                        context.getString(R.string.is_not_search_result_me)
                    } else {
                        //不能往上拉查看
                        context.getString(R.string.no_related_content_found)
                    }
                    return titleHint
                }

                override fun getNorTextStr(): String {
                    return if (hasData()) {
                        "点我反馈"
                    } else {
                        "点我求片"
                    }
                }

                override fun getClickedTextStr(): String {
                    return if (hasData()) {
                        "点我反馈"
                    } else {
                        "点我求片"
                    }
                }

                // These numbers are passed to the view as the request source.
                override fun getWishSource(): Int {
                    //有结果时来自结果尾部，否则来自无结果
                    return if (hasData()) {
                        2
                    } else {
                        1
                    }
                }

                override fun isNeedCountdown(): Boolean {
                    return false
                }

                override fun isShowNotYet(): Boolean {
                    return false
                }
            }
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Adds 54 dp above and 30 dp below, converted to pixels by dp2px2Int.
            params.setMargins(0,dp2px2Int(54),0,dp2px2Int(30))
            view.layoutParams = params
            return SearchNoResultViewHolder(view)
        }
        if (viewType == REPORT) {
            // Feedback row: the same base view with only the title overridden, so the other texts
            // and flags keep NoSearchResultView's own behaviour.
            val view = object : NoSearchResultView(parent.context) {
                override fun getTitleHint(): String {
                    val titleHint = if (hasData()) {
                        //可以往上拉查看
                        context.getString(R.string.is_not_search_result_me)
                    } else {
                        //不能往上拉查看
                        context.getString(R.string.no_related_content_found)
                    }
                    return titleHint
                }
            }
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return SearchNoResultViewHolder(view)
        }
        //其它平台结果
        if (viewType == NO_RESULT_THIRD_SIGN) {
            val view = SearchResultThirdSignView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return SearchThirdResultViewHolder(view)
        }
        if (viewType == NO_FILTER_RESULT) {
            val view = NoSearchFilterResultView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return SearchFilterNoResultViewHolder(view)
        }
        if (viewType == AD_SEARCH_TYPE){
            val view = AdvertiseView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // The ad needs no cached child views, so a bare anonymous holder is enough.
            return object : RecyclerView.ViewHolder(view) {}
        }
        // Any view type not handled above ends here, where null!! throws a NullPointerException.
        return null!!
    }


    /**============================对外===============================**/

    /**
     * 重置状态
     * 注意，重置状态需要清空数据
     */
    fun resetState() {
        // getItemCount returns 0 in this state whatever dataList holds, so the list empties while
        // the stored data and search key stay as they were.
        currentState = NO_CONTENT_STATE
        notifyDataSetChanged()
    }

    /**
     * 这里要处理数据可展示的状态
     * @param isFirstSearchDataAndCanFilter 当前的数据是否可以进行筛选标签
     *
     * 注意一个点：
     * nodata->有数据->没有下一页数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(searchKey: String?, dataList: MutableList<ScreenDataResponseBody.ContentBean.DataBean>?, hasNextPage: Boolean,isFirstSearchDataAndCanFilter: Boolean = false) {
        this.searchKey = searchKey
        // Keeps the caller's list instance; the ad insertion below and the ad close listener both
        // change it in place.
        this.dataList = dataList
        //清空其它状态的显示记录
        noResultContent = null

        // A null list and an empty list are treated the same here.
        val hasData = (dataList != null && dataList.size > 0)
        //关键字为空，可能是用户的标签搜索的数据
        if (TextUtils.isEmpty(searchKey)) {
            // An empty key means a tag search: results show without a feedback row, and no results
            // give the single empty-filter notice.
            currentState = if (hasData) {
                //直接展示影片
                NORMAL_MOVIE_LAYOUT_STATE
            } else {
                //需要显示无结果视图
                NO_CONTENT_FILTER_RESULT_STATE
            }
            notifyDataSetChanged()
            return
        }

        //没有数据，关键字不为空，说明进行搜索了
        if (!hasData) {
            //需要展示留下你的界面,这里需要提示用户，海外用户是否可见
            if (PumpkinAppGlobal.getInstance().isOverSeaRenew()){
                // Reuses the caller's empty list when there is one, or makes a new one, and puts
                // the ad placeholder first. Example: key "x", empty list, overseas user, no
                // filter: dataList becomes [ad], the state is NO_CONTENT_AND_ASK_LAYOUT_STATE, and
                // the rows are ad, then feedback.
                val dataWithAd=dataList?: mutableListOf<ScreenDataResponseBody.ContentBean.DataBean>()
                val adData=ScreenDataResponseBody.ContentBean.DataBean()
                adData.itemSpan=3
                dataWithAd.add(0,adData)
                this.dataList=dataWithAd
            }
            // No ad placeholder is added for other users, so the list stays empty and the only row
            // is the feedback row.
            currentState = if (isFirstSearchDataAndCanFilter) {
                //底部展示反馈按钮
                NORMAL_AND_REPORT_LAYOUT_STATE
            } else {
                //没有结果提示，同时提供用户反馈表情按钮
                NO_CONTENT_AND_ASK_LAYOUT_STATE
            }

        } else {
            //有数据
            currentState = if (hasNextPage) {
                //首页不展示提示
                NORMAL_MOVIE_LAYOUT_STATE
            } else {
                //尾页提示
                NORMAL_AND_REPORT_LAYOUT_STATE
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 设置无结果数据
     */
    fun setNoResultData(noResultData: SearchThirdResult.SearchThirdContent) {
        // Shows one notice row. dataList is left as it was but not counted in this state.
        currentState = OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE
        noResultContent = noResultData
        notifyDataSetChanged()
    }

    /**
     * 更新title
     */
    fun updateTitle(hasData:Boolean){

    }
    /**
     * 影片
     */
    class SearchMovieItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Filled from ids found inside the layout built for MOVIE_ITEM in onCreateViewHolder.
         */
        var movieImageView: ImageView
        var movieNameView: TextView
        var seedTagView: ImageView
        var scoreView: TextView
        var leftAndTopIconView: ImageView

        init {
            val textLayout = itemView.findViewById<RoundRectLayout>(R.id.view_home_default_seed_text_layout)
            // Configures rounded corners on the seed text layout once, when the holder is created.
            textLayout.setRoundMode(5)
            textLayout.setCornerRadius(16)
            movieImageView = itemView.findViewById(R.id.view_home_default_image)
            movieNameView = itemView.findViewById(R.id.view_home_movie_name)
            scoreView = itemView.findViewById(R.id.home_image_item_score)
            scoreView = itemView.findViewById(R.id.home_image_item_score)
            seedTagView = itemView.findViewById(R.id.view_home_default_seed_text)
            leftAndTopIconView = itemView.findViewById(R.id.search_result_item_left_top_icon)
        }
    }

    /**
     * 全部加载完成了之后,有了数据，然后提示，想看的用户可以往回翻
     */
    class SearchReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 无结果
     */
    class SearchNoResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 第三方有影片
     */
    class SearchThirdResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 点标签后无结果
     */
    class SearchFilterNoResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
