/*
 * Shows a paged episode list and switches playback to a tapped episode. Data comes from
 * LoverFriendsViewModel.requestSeasonListInfo with a three-way flag: null for the first load,
 * which replaces the list, true for pull-to-refresh, which prepends, and false for load-more,
 * which appends. The view model is taken from the hosting LoverFriendsActivity; with any other
 * context it stays null and no requests or switches happen. A tap on the episode that SinglePlayer
 * is already playing only shows a toast; any other tap asks the view model to replace the series
 * and then dismisses the parent.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.loverfriends.adapter.SelectedEpisodesAdapter
import cn.belrafen.cinema.activity.loverfriends.callback.SeasonDataListCallback
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

/**
 * describe 选集界面
 */
class SelectEpisodesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseChildViewLayout(context, attrs), View.OnClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private val TAG = SelectEpisodesView::class.java.simpleName

    private var mTitleCloseBtn: ImageView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mEpisodesListView: RecyclerView? = null

    private var mLoverFriendsViewModel: LoverFriendsViewModel? = null
    private val mAdapter = SelectedEpisodesAdapter()
    /**
     * Kept as a field so the first-load result can scroll it to the playing episode.
     */
    private val mLayoutManager = LinearLayoutManager(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_select_episodes, this)
        initView()
        initData()
    }

    /**
     * Both are called whichever gesture started the request, so any active spinner stops.
     */
    private fun finishLoad() {
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.finishRefresh()
    }

    /**
     * 拉取数据
     */
    private fun getData(isPullLoad: Boolean? = null) {
        // The same flag comes back as pullLoadType and picks the branch below. On failure the
        // spinners stop, but the list and the enabled gestures stay as they were.
        mLoverFriendsViewModel?.requestSeasonListInfo(isPullLoad, object : SeasonDataListCallback {
            override fun onFail(message: String) {
                finishLoad()
            }

            override fun onResult(currSeasonId: String?, dataList: List<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>?, allDataList: MutableList<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>, pullLoadType: Boolean?) {
                finishLoad()
                //首次拉取数据
                if (pullLoadType == null) {
                    // An empty first page turns off both gestures, so the user can't request any
                    // more pages.
                    if (dataList.isNullOrEmpty()) {
                        mRefreshLayout?.setEnableLoadMore(false)
                        mRefreshLayout?.setEnableRefresh(false)
                    }
                    // Replaces any earlier list, so calling initData again starts from scratch.
                    mAdapter.setNewData(dataList)
                    //滚动到当前播放的集的位置
                    mLayoutManager.scrollToPosition(getInitScrollPosition())
                    return
                }

                //刷新数据
                if (pullLoadType == true) {
                    // An empty refresh turns off refresh only; load-more stays available.
                    if (dataList.isNullOrEmpty()) {
                        mRefreshLayout?.setEnableRefresh(false)
                    }
                    // Refreshed items are inserted at index 0, ahead of the current ones; a null
                    // list becomes empty.
                    mAdapter.addData(0, dataList ?: arrayListOf())
                    return
                }

                //加载更多数据
                if (dataList.isNullOrEmpty()) {
                    // An empty load-more page turns off further load-more.
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                mAdapter.addData(dataList ?: arrayListOf())
            }
        })
    }

    /**
     * Finds the playing episode by comparing movie ids as strings and returns the index before it,
     * so the previous episode shows first. A match at 5 gives 4, a match at 0 gives 0, and no
     * match (-1) gives 0.
     */
    private fun getInitScrollPosition(): Int {
        val mDataSource = SinglePlayer.get().mDataSource
        val currPlayMovieId = mDataSource?.movieId
        val mCurrPlayIndex = mAdapter.data.indexOfFirst {
            TextUtils.equals(it.movie_id.toString(), currPlayMovieId?.toString())
        }.let {
            if (it > 0) {//一集以上时显示上一集
                it - 1
            } else if (it == 0) {//第一集时，不显示上一集
                it
            } else {//没找到，则滚动到第一集
                0
            }
        }
        return mCurrPlayIndex
    }

    private fun initView() {
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mRefreshLayout = findViewById(R.id.view_lover_friend_menu_select_episodes_refresh_layout)
        mEpisodesListView = findViewById(R.id.view_lover_friend_menu_select_episodes_list)

        // This must run before initData in init, or the first getData would find no view model.
        mLoverFriendsViewModel = (context as? LoverFriendsActivity?)?.mViewModel

        //初始化列表
        mEpisodesListView?.adapter = mAdapter
        mEpisodesListView?.layoutManager = mLayoutManager
        //点击事件
        mAdapter.setOnItemClickListener(this)
        mTitleCloseBtn?.setOnClickListener(this)
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Re-enables both gestures, which empty results may have turned off, and then reloads the
     * first page.
     */
    fun initData() {
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        getData()
    }


    override fun dismiss() {
    }

    override fun show(data: Serializable?) {
    }

    //==========================================================================================
    // click event
    //==========================================================================================
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                LoverLogManager.reportSwitchSeriesClickFinish()
                // The close button only logs the action and dismisses the parent; no data is
                // changed.
                dismissParent()
            }
        }
    }

    //==========================================================================================
    // item click
    //==========================================================================================
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items are read from the adapter by position, and anything not of the episode type is
        // ignored.
        val item = adapter?.data?.get(position)
        if (item !is MovieSeriesListEntity.ContentBean.MovieSeriousListBean) {
            return
        }

        val mMovieSeriesListBean = item
        val movie_id = mMovieSeriesListBean.movie_id
        val mCurrentPlayMovieId = SinglePlayer.get().mDataSource?.movieId
        PkLog.d(TAG, "当前集：${mCurrentPlayMovieId} , 点击集了," +
                "季名称：${mMovieSeriesListBean.seasonName} , 集名称：${mMovieSeriesListBean.movie_numer_desc} , 集id:${mMovieSeriesListBean.movie_id}")

        //是当前播放的集，则显示toast
        if (TextUtils.equals(movie_id, mCurrentPlayMovieId.toString())) {
            ToastUtil.showToast("当前正在播放此集")
            LoverLogManager.reportSwitchCurrSeries(movie_id)
            return
        }

        //点击切换集
        LoverLogManager.reportSwitchSeries(movie_id)
        // The request goes through the view model, and the view is dismissed right after without
        // waiting for a result.
        mLoverFriendsViewModel?.actionReplaceMovieSeries(movie_id)

        //隐藏本View
        dismissParent()
    }

    //==========================================================================================
    // load more
    //==========================================================================================
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // false means load-more, so the next page is appended at the end.
        getData(false)
    }

    //==========================================================================================
    // refresh
    //==========================================================================================
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // true means refresh, so the returned items are prepended.
        getData(true)
    }
}
