/*
 * A three-column search result grid wraps a SearchResultModel, observes its LiveData and turns
 * each model update into UI changes: filter options, the results list, load-more state, a bottom
 * guidance and cloud-disk footer, and third-party results. Search is started through
 * onLoadFiltrateData or onNeedSearchKey. These store the current searchKey, show a loading overlay
 * and call the model, whose observers later hide the overlay and fill the adapter. The filter
 * header inside the list and the popup filter view are kept in sync, and any tab change in either
 * one runs the search again. Paging uses the SmartRefreshLayout load-more callback, and the
 * next_page flag of each response decides whether load-more stays enabled.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.search.SearchActivity
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData
import cn.belrafen.cinema.activity.search.widget.MovieScreenView
import cn.belrafen.cinema.adapter.search.SearchResultAdapter
import cn.belrafen.cinema.entity.search.ScreenConditionListResult
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateItemEntity
import cn.belrafen.cinema.entity.search.SearchGuidanceEntity
import cn.belrafen.cinema.fragment.SearchFragment
import cn.belrafen.cinema.pumpkin_log.search.SearchLogManager
import cn.belrafen.cinema.request.SearchResultModel
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.SearchFragmentSlsLogManager
import cn.belrafen.cinema.view.GradientTitleRecyclerView
import cn.belrafen.cinema.view.MovieScreenTitleView
import cn.belrafen.cinema.view.NormalLoadingView
import cn.belrafen.cinema.view.SearchBottomAiFloatView
import com.common.view.library.precyclerview.LuRecyclerViewAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateView

class SearchResultGridView : FrameLayout, View.OnClickListener, SearchResult {
    val TAG = "SearchResultGridView"
    lateinit var model: SearchResultModel
    private lateinit var adapter: SearchResultAdapter
    private lateinit var recyclerView: GradientTitleRecyclerView
    private lateinit var adapterHeader: LuRecyclerViewAdapter
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var searchFilterViewHeader: MovieScreenView
    lateinit var searchFilterViewPopup: MovieScreenView
    lateinit var searchFilterTitleView: MovieScreenTitleView
    private lateinit var normalLoadingView: NormalLoadingView
    lateinit var searchBottomBottomAi: SearchBottomAiFloatView
    /**
     * Stored from onNeedSearchKey. It is read only by jumpToSingleResultDetail, which opens a
     * detail page only when this flag is true.
     */
    private var isFromSearchClick = false
    var onFunctionEvent: OnFunctionEvent? = null
    var onClearEditTextContentListener: OnClearEditTextContentListener? = null
    /**
     * The current keyword, shared by the adapter feed, the cloud-disk search, the log calls and
     * the relayed footer callbacks. It is set by onLoadFiltrateData, onNeedSearchKey and
     * setSearchKeyContent.
     */
    private var searchKey: String? = null

    constructor(context: Context) : this(context, null)
    /**
     * Both constructors end in initView, so every lateinit view, the model and all observers exist
     * once construction returns.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun jumpToSingleResultDetail(searchResult: ScreenDataResponseBody.ContentBean?) {
        if (!isFromSearchClick) {
            return
        }
        val dataList: List<ScreenDataResponseBody.ContentBean.DataBean?> = searchResult?.data ?: return
        if (dataList.size == 1) {
            val dataBean: ScreenDataResponseBody.ContentBean.DataBean?  = dataList[0]
            //通过搜索进入影片详情页
            VCLogGlobal.getInstance().setActionLog("ZR036|" + dataBean?.movie_id)
            IntentUtil.jumpToMovieDetailAndCommentActivity(
                context,
                "" + dataBean?.movie_id,
                null,
                Config.SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL,
                dataBean?.movie_index,
                "X8",
                dataBean?.prevue_status ?: 0
            )
        }
    }

    private fun checkSearchKey(searchKey: String?) {
        TextUtils.isEmpty(searchKey)
    }

    /**
     * Registers every LiveData observer with the hosting activity as lifecycle owner. It runs
     * once, from the end of initView, after the model, adapters and views it touches have been
     * assigned.
     */
    private fun observeViewModel() {
        // The cast throws if the view is inflated in a context that is not an AppCompatActivity.
        val activity = context as AppCompatActivity
        val searchResultGridView = this
        //定义model的所有监听
        /**
         * 开始搜索后，首先获取筛选数据，填充筛选条件到UI
         */
        model.filterEntity.observe(activity) { movieScreenData: ScreenConditionListResult? ->
            searchFilterViewHeader.setData(movieScreenData)
            searchFilterViewPopup.setData(movieScreenData)

            // Outside SearchActivity, the SearchFragment found by its simple class name is marked
            // initialised, and the listener is told that filter data arrived.
            if (activity !is SearchActivity) {
                val fragment = activity.supportFragmentManager.findFragmentByTag(
                    SearchFragment::class.java.simpleName
                )
                if (fragment != null) {
                    (fragment as SearchFragment).isInitData = true
                }
                onClearEditTextContentListener?.getFliterSuccess()
            }
        }


        /**
         * 引导数据填充到底部视图
         */
        model.guidanceData.observe(activity) { searchJumpEntity: SearchGuidanceEntity? ->
            searchBottomBottomAi.initData(searchJumpEntity)
        }


        /**
         *  获取搜索结果数据后刷新列表
         */
        model.dataEntity.observe(activity) { screenDataResponseBody: ScreenDataResponseBody.ContentBean? ->
            if (visibility != VISIBLE) {
                // A result that arrives while this view is not VISIBLE only dismisses the loading
                // overlay and forces GONE, so the list is left untouched.
                StateView.with(this).showNormalStateNotVisibleContentView()
                visibility = GONE
                return@observe
            }
            // The overlay shown by onNeedSearchKey is dismissed here. The popup is forced closed,
            // and the pending load-more spinner is finished before the new page is handed to the
            // adapter.
            StateView.with(this).showNormalStateNotVisibleContentView()
            setSearchFilterViewPopupVisibility(true)
            smartRefreshLayout.finishLoadMore()
            // A missing body counts as the last page. Load-more is then disabled, and the bottom
            // footer is not removed.
            val next_page = screenDataResponseBody?.isNext_page ?: false
            adapter.setData(searchKey, screenDataResponseBody?.data, next_page, model.isFirstSearchDataAndCanFilter)
            smartRefreshLayout.setEnableLoadMore(next_page)
            val dataSize = screenDataResponseBody?.data?.size ?: 0
            val hasChoosedFilterConditionData = searchFilterViewHeader.isHasChoosedFilterConditionData
            var screenText = true
            // With 15 or more items, the filter header always shows. With fewer, it shows only if
            // no keyword is set and a filter is chosen, or if the model reports
            // isFirstSearchDataAndCanFilter. For example, 8 results for a non-empty keyword on a
            // later search hide the header.
            if (dataSize < 15) {
                val noInputSearchKey = searchKey.isNullOrEmpty()
                //没有输入搜索词且筛选有数据
                screenText = (noInputSearchKey && hasChoosedFilterConditionData)
                        || model.isFirstSearchDataAndCanFilter
            }
            adapterHeader.setHeaderViewVisible(screenText)

            // When more pages exist, the bottom guidance view is taken off as a footer, so it only
            // stays after the final page.
            if (!next_page) {
                checkSearchKey(searchKey)
            } else {
                adapterHeader.removeFooterView(searchBottomBottomAi)
            }

            // Logging is posted so that it runs after the current message, once the new data has
            // been laid out.
            post{
                logPostLayout()
            }

            //执行SearchFragment中排队的任务
            if (context is SearchActivity) {
                val fragment =
                    (context as SearchActivity).supportFragmentManager.findFragmentByTag(
                        SearchFragment::class.java.simpleName
                    )
                // At most one queued task from SearchFragment is taken per result delivery, and it
                // runs 300 ms later on the fragment's handler.
                if (fragment != null && !(fragment as SearchFragment).taskQueue.isEmpty()) {
                    val poll = fragment.taskQueue.poll()
                    if (poll != null) {
                        fragment.mHandler.postDelayed(poll, 300)
                    }
                }
            }
            //处理网盘资料库关联的内容
            val searchKeyContent = searchKey
            // If the adapter holds no results and a keyword exists, the cloud-disk search is
            // started. Otherwise the cloud footer is cleared by passing an empty list.
            if(!adapter.hasData() && !TextUtils.isEmpty(searchKeyContent)){
                model.searchInCloudDiskByKeyWord(searchKeyContent!!)
            }else{
                searchBottomBottomAi.setResultFromCloud(ArrayList())
            }
        }


        /**
         * 监听上拉加载更多，请求下一页接口
         */
        smartRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout? -> model.onLoadMore() }

        /**
         * 监听三方推荐直接加入到adapter中
         */
        model.thirdData.observe(activity) {
            // Third-party recommendations go straight to the adapter's no-result section, separate
            // from the paged data.
            adapter.setNoResultData(it)
        }

        //观察网盘搜索结果
        model.onSearchCloudLiveData.observe(activity){
            // The list is copied so that entries can be inserted without changing the LiveData
            // value.
            var result : MutableList<SearchDriveFiltrateItemEntity> = it.toMutableList()
            if (result.isNotEmpty()){
                // More than three hits are cut to the first three, and an entry with viewItemType
                // 5 is appended. An entry with viewItemType 4 is then put at the head. Five hits
                // become [4, h0, h1, h2, 5]; two hits become [4, h0, h1].
                if(result.size > 3){
                    result = result.subList(0, 3)
                    result.add(SearchDriveFiltrateItemEntity(viewItemType = 5))
                }
                result.add(0,SearchDriveFiltrateItemEntity(viewItemType = 4))
                //网盘数据不空显示FooterSection或者Footer
                searchBottomBottomAi.setResultFromCloud(result)

                //网盘有结果才触发埋点
                SearchLogManager.buriedSearchResultCloudDisk(searchKey ?: "")
            }else{
                //网盘数据为空隐藏FooterSection或者Footer
                searchBottomBottomAi.setResultFromCloud(ArrayList())
            }
        }


    }

    private fun logPostLayout() {
      SearchFragmentSlsLogManager.createLog(0,"","")
    }

    /**
     * Item spacing for the grid. Full-span rows get only a bottom gap; grid cells get right and
     * bottom gaps, with no right gap in the last column.
     */
    class SearchResultDecoration : RecyclerView.ItemDecoration {
        private val decorationSpace = getDp(7)
        var headerCount = 0
        /**
         * Written on every full-span row, and not read in the shown code.
         */
        private var lastFullSpanPosition = 0

        constructor() : super()

        constructor(headerCount: Int) : this() {
            this.headerCount = headerCount
        }

        val itemDecoration: Int
            get() = decorationSpace

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // initView builds this with the no-argument constructor, so headerCount is 0 there and
            // position equals the adapter position.
            val position = childAdapterPosition - headerCount
            // -1代表是标题
            if (headerCount != 0 && position == -headerCount) {
                return
            }
            // Other layout managers get no offsets beyond the default from super.
            if (parent.layoutManager is GridLayoutManager) {
                val gridLayoutManager = parent.layoutManager as GridLayoutManager?
                val spanCount = gridLayoutManager!!.spanCount
                // The span lookup installed in initView decides this. Headers, footers, ads and
                // positions outside the data range report 3, which equals spanCount.
                val fullSpan = gridLayoutManager.spanSizeLookup.getSpanSize(position) == spanCount
                if (fullSpan) {
                    outRect.bottom = decorationSpace
                    // This is recorded before returning.
                    lastFullSpanPosition = position //记录当前整行的位置
                    return
                }

                // The column is taken from the span lookup. With a full-width row at 0 and
                // spanCount 3, items 1, 2, 3 fall in columns 0, 1, 2, whatever order rows are
                // measured in.
                val columnPosition = gridLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount) //获取当前子项所在的列
                // With spanCount 3, columns 0, 1 and 2 get right gaps of decorationSpace,
                // decorationSpace and 0, and all three get a bottom gap.
                outRect.right = decorationSpace
                outRect.bottom = decorationSpace
                if (columnPosition == spanCount - 1) { //如果子项在最后一列，就不需要再设置右边的 space
                    outRect.right = 0
                }
            }
        }
    }

    /**
     * Grid items and the filter title share this listener. Other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_result_item -> {
                // The tag is expected to be an Int index into the model's current data list. A
                // missing value or list returns early; an index outside the list throws.
                val position = v.tag as Int
                val dataEntity = model.dataEntity.value ?: return
                val dataList = dataEntity.data ?: return
                val dataBean: ScreenDataResponseBody.ContentBean.DataBean = dataList[position]
                // Trailers are logged as "2" and every other category as "1". Then the click is
                // logged and the detail page is opened with Config.SEARCH_RESULT_ID.
                val trailerOrMovie = if (TextUtils.equals(dataBean.movie_category, "TRAILER")) "2" else "1"
                VCLogGlobal.getInstance()
                    .setActionLog("ZR36|" + trailerOrMovie + "|" + dataBean.movie_id)

                //搜索点击影片的埋点
                SearchFragmentSlsLogManager.createLog(1,""+ dataBean.movie_id,"search_click_movie")
                IntentUtil.jumpToMovieDetailAndCommentActivity(
                    context,
                    "" + dataBean.movie_id,
                    null,
                    Config.SEARCH_RESULT_ID,
                    dataBean.movie_index,
                    "X8",
                    dataBean.prevue_status
                )
            }
            R.id.search_result_title_view -> {
                setSearchFilterViewPopupVisibility()
            }
            else -> {}
        }
    }




    /**
     * The loading overlay goes up before the model request, and the keyword is stored so that
     * later data observers read the same value.
     */
    override fun onLoadFiltrateData(searchKey: String) {
        StateView.with(this).showLoadingStateNotHideContentLayout(normalLoadingView)
        this.searchKey = searchKey
        model.onLoadFiltrateData(searchKey)
    }

    /**
     * The steps run in order. AI progress is stopped while the old holders are still bound.
     * Filters are optionally cleared. Then the keyword is stored, paging is re-enabled, the
     * adapter is reset, loading is shown, the filter is logged, the footer is removed, and finally
     * the model is asked to search.
     */
    override fun onNeedSearchKey(searchKey: String?, isResetFilter: Boolean, isFromSearchClick: Boolean) {
        val searchKey = searchKey ?: ""
        //触发搜索响应的操作
        this.isFromSearchClick = isFromSearchClick
        // This only acts for an empty keyword. See stopAIProgress.
        this.stopAIProgress(searchKey)
        if (isResetFilter) {
            searchFilterTitleView.clearData()
            searchFilterViewPopup.resetSelectData()
            searchFilterViewHeader.resetSelectData()
        }
        this.searchKey = searchKey
        //触发搜索就要开始允许加载更多
        smartRefreshLayout.setEnableLoadMore(true)
        //请求接口前，重置
        adapter.resetState()

        // Because the adapter was reset first, the overlay covers a list that is waiting for the
        // next dataEntity value.
        StateView.with(this).showLoadingStateNotHideContentLayout(normalLoadingView)
        //筛选条件埋点
        logFilterCondition()
        adapterHeader.removeFooterView(searchBottomBottomAi)
        // The header view's condition map is used. The popup's map is kept equal to it by
        // FilterTabSelectListener.
        model.onNeedSearchKey(searchKey, searchFilterViewHeader.filterConditionData)
        //清空网盘数据
        if(TextUtils.isEmpty(searchKey)){
            // An empty keyword clears the cloud-disk LiveData. Its observer then clears the
            // footer's cloud section.
            model.onSearchCloudLiveData.value = mutableListOf()
        }

    }

    fun resetFilter() {
        if (searchFilterTitleView != null) {
            searchFilterTitleView.clearData()
        }
        if (searchFilterViewPopup != null) {
            searchFilterViewPopup.resetSelectData()
        }
        if (searchFilterViewHeader != null) {
            searchFilterViewHeader.resetSelectData()
        }
        adapter.resetState()
    }

    fun setSearchKeyContent(content: String) {
        searchKey = content
    }

    /**
     * Exposes the inner RecyclerView. Its adapter is the header-wrapping LuRecyclerViewAdapter, so
     * positions include the header.
     */
    override val resultList: RecyclerView
        get() = recyclerView


    /**
     * Reads straight from the model's last dataEntity value. It is null before any result or when
     * the body has no data.
     */
    override val resultDataList: List<ScreenDataResponseBody.ContentBean.DataBean>?
        get() {
            val dataEntity = model.dataEntity.value
            return dataEntity?.data
        }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * True when the header filter view reports at least one condition entry.
     */
    fun isHaveFilterData(): Boolean {
        return searchFilterViewHeader.filterConditionData.isNotEmpty()
    }

    /**
     * Does nothing for a non-empty keyword. Otherwise it scans positions from adapter.itemCount
     * down to 0 and cancels progress on the first bound holder whose view is an AbsSearchAIView.
     * Positions without a bound holder yield null and are skipped.
     */
    fun stopAIProgress(searchKey: String) {
        if (TextUtils.isEmpty(searchKey)) {
            /**
             * 如果返回当前底部有搜索框，则需要通知AI框结束加载状态
             */
            for (index in adapter.itemCount downTo 0) {
                val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? =
                    recyclerView!!.findViewHolderForAdapterPosition(index)

                if (findViewHolderForAdapterPosition?.itemView is AbsSearchAIView) {
                    val absSearchAIView: AbsSearchAIView? =
                        findViewHolderForAdapterPosition.itemView as AbsSearchAIView?
                    absSearchAIView!!.cancelProgress()
                    // Only the highest-positioned AI view found is cancelled.
                    break
                }

            }
        }
    }

    /**
     * The order matters: views and adapters are assigned before observeViewModel runs, and the
     * span lookup reads adapterHeader only at layout time, after it has been created.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_search_result, this)

        //初始化控件==================================================================START
        model = SearchResultModel()
        // The overlay is created in code and later passed to StateView when loading is shown.
        normalLoadingView = NormalLoadingView(context)
        normalLoadingView!!.setLayoutBackgroundColor(R.color.color_80000000)

        smartRefreshLayout = findViewById(R.id.view_search_result_smart_refresh_layout)
        smartRefreshLayout!!.setEnableRefresh(false)
        smartRefreshLayout!!.setEnableOverScrollDrag(false)

        searchFilterTitleView = findViewById(R.id.search_result_title_view)
        searchFilterViewPopup = findViewById(R.id.search_result_filter_view)

        // The bottom view is created in code rather than inflated. It is attached and detached as
        // a footer of adapterHeader in the observers and in onNeedSearchKey.
        searchBottomBottomAi = SearchBottomAiFloatView(context)
        // Each footer callback is relayed to the outer onFunctionEvent. The keyword argument is
        // replaced by the stored searchKey, or "" when that is null.
        searchBottomBottomAi.onFunctionEvent = object : OnFunctionEvent{
            override fun onSearchCloudResultMoreClicked(keyword: String) {
                onFunctionEvent?.onSearchCloudResultMoreClicked(searchKey?:"")
            }

            override fun onSearchCloudFeedbackClicked(keyword: String) {
                onFunctionEvent?.onSearchCloudFeedbackClicked(searchKey?:"")
            }

            override fun onSearchCloudItemClicked(keyword: String, pdsFileAction: IPdsFileAction?) {
                onFunctionEvent?.onSearchCloudItemClicked(searchKey?:"",pdsFileAction)
            }
        }
        searchFilterViewHeader = MovieScreenView(context)
        recyclerView = findViewById(R.id.view_search_result_recycler_view)

        // Created without a header count, so it treats every adapter position as a data position.
        recyclerView.addItemDecoration(SearchResultDecoration())
        // Three spans, orientation 1 (vertical), not reversed.
        val gridLayoutManager =
            GridLayoutManager(context, 3, 1, false)
        // Spans are computed from the global position in the wrapping adapter. With 1 header and
        // 10 results, positions 1 to 10 take one span each, three per row, while position 0 and
        // any footer at 11 fill the row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapterHeader.getItemViewType(position)
                // The ad check runs first, so an ad item fills the whole row even inside the data
                // range.
                if (itemViewType == adapter.AD_SEARCH_TYPE) {
                    return 3
                }

                //这个是全局位置，必须加上头部数量
                val headerCount = adapterHeader.headerViewsCount
                val dataEntity = model.dataEntity.value
                val dataListSize = dataEntity?.data?.size ?: 0
                // This is one past the last data position, despite the name. It is the exclusive
                // end of the range tested below.
                val firstDataPosition = headerCount + dataListSize
                val tag = TAG
                LogUtil.d(tag, "getSpanSize:position$position")
                LogUtil.d(tag, "getSpanSize:dataListSize$firstDataPosition")
                // The range is [headerCount, headerCount + data size). Without a data value, the
                // range is empty and every position fills the row.
                return if (headerCount <= position && position < firstDataPosition) {
                    1
                } else {
                    //头部或底部占满一行
                    3
                }
            }
        }

        //====监听recyclerView滚动状态，显示或者隐藏筛选====
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starting a drag always closes the filter popup, and drag start and stop are each
            // logged.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> { //拖动
                        SearchFragmentSlsLogManager.createLog(2,"","scroll_start")
                        setSearchFilterViewPopupVisibility(true)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> //停止滚动
                        SearchFragmentSlsLogManager.createLog(3,"","scroll_stop")
                }
            }
        })

        //设置header
        searchFilterTitleView.setDefaultData("筛选条件")
        // A click on the title view reaches onClick, which toggles the popup.
        searchFilterTitleView.setOnClickListener(this)
        searchFilterViewHeader.setOnTabSelectChangedListener(FilterTabSelectListener())
        searchFilterViewPopup.setOnTabSelectChangedListener(FilterTabSelectListener())
        // The adapter receives this view as its click listener, so item clicks arrive in onClick
        // with the position in the tag.
        adapter = SearchResultAdapter(this)
        // The header wrapper sits between RecyclerView and SearchResultAdapter. The header added
        // next takes global position 0.
        adapterHeader = LuRecyclerViewAdapter(adapter)
        adapterHeader!!.addHeaderView(searchFilterViewHeader)
        recyclerView.adapter = adapterHeader
        recyclerView.gradientTitleView = searchFilterTitleView
        // The gradient title is tied to the filter header, so the list can adjust the title as the
        // header scrolls.
        recyclerView.targetView = adapterHeader!!.headerView
        recyclerView.layoutManager = gridLayoutManager
        //初始化控件==================================================================END

        //Model数据观察者注册，监听数据变化===========================================START
        observeViewModel()
        //Model数据观察者注册，监听数据变化===========================================END
    }

    /**
     * One instance is attached to each filter view. It copies the selection to the other view, so
     * both hold the same map, then logs the change, updates the title text and searches again.
     */
    private inner class FilterTabSelectListener : MovieScreenView.OnTabSelectChangedListener {
        override fun onSelected(
            curView: View,
            map: SparseArray<out MovieScreenData.ScreenSingleCondition?>?,
            data: List<String>?,
            screenConditionItemNameList: List<String>,
        ) {
            // Only the other view is updated. A selection raised by the view being written to
            // would arrive again here and be copied back.
            if (curView == searchFilterViewHeader) {
                //一起同步
                searchFilterViewPopup.setSelectData(map as SparseArray<MovieScreenData.ScreenSingleCondition>?)
            } else if (curView == searchFilterViewPopup) {
                //一起同步
                searchFilterViewHeader.setSelectData(map as SparseArray<MovieScreenData.ScreenSingleCondition>?)
            }
            VCLogGlobal.getInstance()
                .setActionLog("C15|" + screenConditionItemNameList.joinToString("|"))
            //文字描述筛选条件变化
            searchFilterTitleView.setData(data)
            // Values for the other parameters come from the SearchResult declaration. The call
            // runs the whole sequence in onNeedSearchKey.
            onNeedSearchKey(searchKey ?: "")
        }
    }

    /**
     * 切换筛选弹出层的显示状态，isForceGone为true时强制隐藏
     */
    private fun setSearchFilterViewPopupVisibility(isForceGone: Boolean = false) {
        // With isForceGone false, this toggles: VISIBLE becomes GONE, and any other state becomes
        // VISIBLE.
        if (searchFilterViewPopup.visibility == VISIBLE || isForceGone) {
            searchFilterViewPopup.visibility = GONE
        } else {
            searchFilterViewPopup.visibility = VISIBLE
        }
    }

    /**
     * Builds one "•"-joined log string in a fixed order: film_television, sort, types, country,
     * year. For example, entries for film_television "A", movie_sort and movie_year "Y", with a
     * sort condition whose screenText is "S", give "A•S•Y".
     */
    private fun logFilterCondition() {
        //判断是默认排序还是最热
        var nullOrSortValue = ""
        // The sort part comes from the screenText of the first condition whose parentType is
        // movie_sort, not from the map's value.
        val screenSingleConditionArray = searchFilterViewHeader.screenSingleConditionArray
        if (screenSingleConditionArray != null) {
            for (index in 0 until screenSingleConditionArray.size()) {
                val screenSingleCondition = screenSingleConditionArray[screenSingleConditionArray.keyAt(index)]
                if (TextUtils.equals(screenSingleCondition!!.parentType, "movie_sort")) {
                    nullOrSortValue = screenSingleCondition.screenText
                    break
                }
            }
        }
        val map = searchFilterViewHeader.filterConditionData
        // Any key missing from the map is skipped. result is empty until the first present key, so
        // no leading separator appears.
        var result = if (map["film_television"] != null) map["film_television"].toString() else ""
        // If movie_sort is in the map but no matching condition was found, an empty string is
        // appended, for example "A•".
        if (map["movie_sort"] != null) {
            result = if (result.isEmpty()) nullOrSortValue else (result
                    + "•" + nullOrSortValue)
        }
        if (map["movie_types"] != null) {
            result = if (result.isEmpty()) map["movie_types"].toString() else ((result
                    + "•"
                    ) + map["movie_types"])
        }
        if (map["movie_country"] != null) {
            result = if (result.isEmpty()) map["movie_country"].toString() else ((result
                    + "•"
                    ) + map["movie_country"])
        }
        if (map["movie_year"] != null) {
            result = if (result.isEmpty()) map["movie_year"].toString() else ((result
                    + "•"
                    ) + map["movie_year"])
        }
        // The filter summary is logged with event type 1 and an empty id, the same type that
        // onClick uses with a movie id.
        SearchFragmentSlsLogManager.createLog(1,"",result)
    }

    /**************************************************************接口事件监听**/
    interface OnClearEditTextContentListener {
        /**
         * Callbacks to the host. getFliterSuccess is invoked from the filterEntity observer when
         * the host is not SearchActivity.
         */
        fun onClearEditText()
        fun getFliterSuccess()
    }

    /**************************************************************接口事件监听**/
    interface OnFunctionEvent {
        /**
         * Set by the host. The three cloud-disk footer actions reach it through the relay in
         * initView, always carrying the stored searchKey.
         */
        fun onSearchCloudItemClicked(keyword: String, pdsFileAction: IPdsFileAction?)
       fun onSearchCloudFeedbackClicked(keyword: String)
        fun onSearchCloudResultMoreClicked(keyword: String)
    }

}
