/*
 * Shows a bottom sheet of episodes grouped by season, loading one season per request outward from
 * the season flagged current_status. Pulling down moves mBackwardIndex back and prepends an
 * earlier season; loading more moves mForwardIndex on and appends a later one. Both gestures set
 * refreshMode before calling loadData, which reads that flag to pick the index and where to insert
 * the result. onCreate and sendValue reset both cursors and load the current season first. Tapping
 * an episode asks the hosting BaseLiveActivity to switch to it and closes the sheet.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.adapter.SeriesAdapter
import cn.belrafen.cinema.entity.privatelive.SeasonList
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ResumeCheckUtil
import cn.belrafen.cinema.view.DirectionScrollListener
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SeriesFragmentDialog : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(seasonShow: Int, seasonIds: ArrayList<SeasonList>): SeriesFragmentDialog {
            // The keys written here are read back under the same names in onCreate.
            return SeriesFragmentDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("SEASON_ID", seasonIds)
                    putInt("season_show", seasonShow)
                }
            }
        }
    }

    private lateinit var mRootView: View

    private lateinit var iv_close: ImageView

    private var mSeasonIds: ArrayList<SeasonList>? = null

    /**
     * Both cursors start at the current season's index; load-more only raises mForwardIndex and
     * refresh only lowers mBackwardIndex.
     */
    private var mForwardIndex: Int = 0  //前加载index
    private var mBackwardIndex: Int = 0  //后加载index
    private lateinit var mRecyclerView: RecyclerView // 组剧列表
    private var mSmartRefreshLayout: SmartRefreshLayout? = null

    private var refreshMode = false // 是否刷新模式
    private var canLoadMore = true  //是否可以加载

    private var mAdapter: SeriesAdapter = SeriesAdapter()
    /**
     * Holds every season loaded so far in arrival order, so the click handler can find which
     * season an episode belongs to.
     */
    private var mSeasonEntities = ArrayList<MovieSeriesListEntity.ContentBean>()
    private var mMovieId = ""


    /**
     * 初始化view
     */
    fun initView(view: View) {
        mRootView = view.findViewById(R.id.frg_fl_root_view) as View
        iv_close = view.findViewById<ImageView>(R.id.iv_close)

        mSmartRefreshLayout = view.findViewById(R.id.frg_smart_refresh_layout) as SmartRefreshLayout
        mSmartRefreshLayout?.setEnableRefresh(true)//下拉刷新
        mSmartRefreshLayout?.setOnLoadMoreListener {
            mForwardIndex++
            refreshMode = false
            // With no season list the size is -1, so every index fails the range check below.
            val totalSize = mSeasonIds?.size ?: -1
            // Example: 5 seasons, current index 2; load-more fetches indexes 3 and 4, then index 5
            // is out of range and load-more is switched off.
            canLoadMore = !(mForwardIndex < 0 || mForwardIndex >= totalSize)
            if (!canLoadMore) {
                mSmartRefreshLayout?.setEnableLoadMore(false)
                mSmartRefreshLayout?.finishLoadMore()
            } else {
                loadData()
            }
        }
        mSmartRefreshLayout?.setOnRefreshListener {
            // Pull-down walks backwards: from index 2 it fetches 1 and 0, then -1 turns refresh
            // off.
            mBackwardIndex--
            refreshMode = true
            val totalSize = mSeasonIds?.size ?: -1
            canLoadMore = !(mBackwardIndex < 0 || mBackwardIndex >= totalSize)
            if (!canLoadMore) {
                mSmartRefreshLayout?.setEnableRefresh(false)
                mSmartRefreshLayout?.finishRefresh()
            } else {
                loadData()
            }
        }

        mRecyclerView = view.findViewById(R.id.frg_rv_viewer_list) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context) as RecyclerView.LayoutManager?
        mRecyclerView.adapter = mAdapter
        mRecyclerView.isNestedScrollingEnabled = false

        // Scrolling in either direction logs the same action code.
        mRecyclerView.addOnScrollListener(object : DirectionScrollListener() {
            override fun onScrollTopFromBottom() {
                VCLogGlobal.getInstance().setActionLog("FY38")
            }

            override fun onScrollBottomFromTop() {
                VCLogGlobal.getInstance().setActionLog("FY38")
            }
        })

        mAdapter.setOnItemClickListener { _, _, position ->
            if (ResumeCheckUtil.checkTag("series", 600)) return@setOnItemClickListener
            getBaseLiveActivity()?.let { activity ->
                if (position < 0 || position >= mAdapter.data.size) {
                    return@let
                }
                val item = (mAdapter.data[position] as MovieSeriesListEntity.ContentBean.MovieSeriousListBean?)
                if (item != null) {
                    // the episode already playing keeps the dialog open
                    if (mMovieId == item.movie_id) {
                        return@setOnItemClickListener
                    }
                    var season: Int = 0
                    // Every loaded season is searched; movie_season_now_number is treated as
                    // 1-based, so season 3 is passed as 2.
                    for (bean: MovieSeriesListEntity.ContentBean in mSeasonEntities) {
                        val list = bean.movie_serious_list
                        for (series: MovieSeriesListEntity.ContentBean.MovieSeriousListBean in list) {
                            if (series.movie_id == item.movie_id) {
                                season = bean.movie_season_now_number - 1
                                activity?.changeTelteleplay(season, item)
                                setMovieId(item.movie_id)
                            }
                        }
                    }
                    // Logged for any tapped episode that is not already playing, even when no
                    // loaded season contains it.
                    VCLogGlobal.getInstance().setActionLog("FY39", item.movie_id) //集数进入播放器
                }
            }
            dismiss()
        }

        iv_close.setOnClickListener {
            dismiss()
        }
    }


    fun loadData() {

        // An index outside mSeasonIds gives no item, and nothing is requested.
        val item: SeasonList? = if (refreshMode) {
            mSeasonIds?.getOrNull(mBackwardIndex)
        } else {
            mSeasonIds?.getOrNull(mForwardIndex)
        }
        if (item == null) return
        // The response arrives later, so refreshMode is read again at that point to choose where
        // the episodes go.
        RequestManager.get_movie_season_info(item.movie_id, object : ObserverCallback<MovieSeriesListEntity>() {

            override fun onSuccess(t: MovieSeriesListEntity?) {
                if (t != null) {
                    if (t.getContent() != null && t.getContent().movie_serious_list != null) {
                        // Appended even in refresh mode, so this list's order can differ from the
                        // adapter's; the click search does not depend on order.
                        mSeasonEntities.add(t.content)
                        val data: ArrayList<MovieSeriesListEntity.ContentBean.MovieSeriousListBean> =
                            ArrayList(t.content.movie_serious_list)
                        when {
                            // The first season loaded replaces the adapter data and leaves the
                            // refresh and load-more indicators untouched.
                            mAdapter.data.isNullOrEmpty() -> {
                                mAdapter.setNewData(if (t != null) t.content.movie_name else "", data)
                            }
                            refreshMode -> {
                                mSmartRefreshLayout?.finishRefresh()
                                // Earlier seasons are inserted at position 0, above what is
                                // already shown.
                                mAdapter.addData(
                                    if (t != null) t.content.movie_name else "",
                                    0,
                                    data
                                )
                            }
                            else -> {
                                mSmartRefreshLayout?.finishLoadMore()
                                // Later seasons pass -1 as the position, unlike the 0 used for
                                // earlier seasons.
                                mAdapter.addData(
                                    if (t != null) t.content.movie_name else "",
                                    -1,
                                    data
                                )
                            }
                        }
                    } else {
                        // A reply without episodes still stops both indicators so the gesture does
                        // not spin forever.
                        mSmartRefreshLayout?.finishRefresh()
                        mSmartRefreshLayout?.finishLoadMore()
                    }
                }
            }

            override fun onFailed(message: String?) {
                mSmartRefreshLayout?.finishRefresh()
                mSmartRefreshLayout?.finishLoadMore()
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read on first creation and again when the dialog is recreated.
        val bundle = arguments
        val season_ids = bundle?.getParcelableArrayList<SeasonList>("SEASON_ID")
            ?: arrayListOf<SeasonList>()
        mSeasonIds = season_ids
        // If several seasons are flagged the last one wins; if none is, both cursors stay at 0.
        for ((index, seasonList) in season_ids.withIndex()) {
            if (seasonList.current_status) {
                mForwardIndex = index
                mBackwardIndex = index
            }
        }

        // Bundle.getInt returns 0 for a missing key, so 1 is used only when there are no arguments
        // at all.
        val season_show = bundle?.getInt("season_show") ?: 1
        mAdapter.setMovieNameShowing(season_show)
        mAdapter?.data?.clear()
        // onCreate runs before onCreateDialog, so the refresh layout is still null here and only
        // refreshMode is reset.
        resetRefreshMode()
        loadData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val layout = View.inflate(context, R.layout.dialog_live_choose_series, null)
        // Views and listeners are wired before the layout becomes the dialog content.
        initView(layout)
        dialog.setContentView(layout)

        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.getWindow()
        window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent) // 去除BottomSheet的默认样式
        val params = layout.getLayoutParams()
        // Example: a 2000 px tall screen gives a 1300 px sheet.
        params.height =
            (resources.displayMetrics.heightPixels * 0.65).toInt() // 修改对话框显示的高度
        layout.layoutParams = params

        val bottomSheet =
            dialog.delegate.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val mBehavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded instead of at the peek height.
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED//初始展开状态
        }
        return dialog
    }

    /**
     * Re-enables both gestures, which are switched off when a cursor runs past either end of the
     * list.
     */
    private fun resetRefreshMode() {
        refreshMode = false
        mSmartRefreshLayout?.setEnableLoadMore(true)//允许加载更多
        mSmartRefreshLayout?.setEnableRefresh(true)//允许刷新
    }

    private fun getBaseLiveActivity(): BaseLiveActivity? {
        val activity = activity
        return if (activity is BaseLiveActivity) activity else null
    }

    fun sendValue(seasonShow: Int, seasonIds: ArrayList<SeasonList>) {
        // The reload is skipped when the new list has the same size and contains every current
        // season, as judged by SeasonList equality.
        if (!mSeasonIds.isNullOrEmpty() && seasonIds.containsAll(mSeasonIds!!) && seasonIds.size == mSeasonIds?.size) {//仅在内容不一致时才需要切换数据
            return
        }
        mSeasonIds = seasonIds
        mAdapter?.setMovieNameShowing(seasonShow)
        // Unlike onCreate, if no season is flagged the cursors keep their previous values.
        mSeasonIds?.forEachIndexed { index, season ->
            if (season.current_status) {
                mForwardIndex = index
                mBackwardIndex = index
            }
        }
        // Clearing the adapter makes the next response take the first-load branch in loadData.
        mAdapter?.clearData()
        mSeasonEntities.clear()
        resetRefreshMode()
        loadData()
    }


    /**
     * The stored id makes taps on the playing episode do nothing and is also handed to the
     * adapter.
     */
    fun setMovieId(movieId: String) {
        mMovieId = movieId
        mAdapter.updateMovieId(movieId)
    }

}
