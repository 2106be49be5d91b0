/*
 * An episode picker: on construction it asks the LoverFriendsViewModel for season episodes and
 * fills a SelectedEpisodesAdapter, then pull-to-refresh prepends earlier episodes and load-more
 * appends later ones, all through getData and one shared callback. The view model is taken from
 * the hosting LoverFriendsActivity; under any other context it stays null and no request is made.
 * After the first page arrives the list scrolls so the episode SinglePlayer is playing sits near
 * the top. Tapping a different episode asks the view model to switch and closes the parent view,
 * tapping the playing one only shows a toast, and the close button also closes the parent.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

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

class SelectEpisodesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseChildViewLayout(context, attrs),
        View.OnClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private val TAG = SelectEpisodesView::class.java.simpleName

    /**
     * Kept as a field so onResult can scroll it directly after the initial load.
     */
    private val mLayoutManager = LinearLayoutManager(context)

    private var mTitleCloseBtn: ImageView? = null

    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mEpisodesListView: RecyclerView? = null

    private val mAdapter = SelectedEpisodesAdapter()
    private var mLoverFriendsViewModel: LoverFriendsViewModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_select_episodes_horizontal, this)

        initView()
        initData()
    }

    /**
     * Both finish calls run on every response, since a request may come from either gesture or
     * from the initial load.
     */
    private fun finishLoad() {
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.finishRefresh()
    }

    /**
     * isPullLoad: null for the initial load, true for pull-to-refresh (earlier episodes),
     * false for load-more (later episodes).
     */
    private fun getData(isPullLoad: Boolean? = null) {
        mLoverFriendsViewModel?.requestSeasonListInfo(
            isPullLoad,
            object : SeasonDataListCallback {
                override fun onFail(message: String) {
                    finishLoad()
                }

                override fun onResult(
                    requestSeasonId: String?,
                    seriesListData: List<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>?,
                    seriesListDataAll: MutableList<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>,
                    isPullLoad: Boolean?
                ) {
                    finishLoad()
                    // Initial load: an empty first page disables both gestures, since there is
                    // nothing to page from, and setNewData replaces any earlier list.
                    if (isPullLoad == null) {
                        if (seriesListData.isNullOrEmpty()) {
                            mRefreshLayout?.setEnableLoadMore(false)
                            mRefreshLayout?.setEnableRefresh(false)
                        }
                        mAdapter.setNewData(
                            seriesListData
                        )
                        mLayoutManager.scrollToPosition(getInitScrollPosition())
                    } else if (isPullLoad) {
                        // Pull-to-refresh: new items are inserted at index 0 so earlier episodes
                        // appear above the existing ones; an empty page turns refresh off until
                        // initData runs again.
                        if (seriesListData.isNullOrEmpty()) {
                            mRefreshLayout?.setEnableRefresh(false)
                        }
                        mAdapter.addData(
                            0,
                            seriesListData ?: ArrayList()
                        )
                    } else {
                        // Load-more: an empty page turns load-more off; a null list is appended as
                        // an empty one.
                        if (seriesListData.isNullOrEmpty()) {
                            mRefreshLayout?.setEnableLoadMore(false)
                        }
                        mAdapter.addData(
                            seriesListData ?: ArrayList()
                        )
                    }
                }
            })
    }

    // Position one item before the currently playing episode, or 0 if not found
    private fun getInitScrollPosition(): Int {
        val mDataSource = SinglePlayer.get().mDataSource
        val integer = mDataSource?.movieId
        var position = 0
        val data = mAdapter.data
        for (index in data.indices) {
            val seriousListBean = data[index]
            // Both ids are turned into strings before comparing, so the adapter's movie_id and the
            // player's movieId match regardless of their types.
            if (TextUtils.equals(seriousListBean.movie_id.toString(), integer?.toString())) {
                position = index
                break
            }
        }
        // Stepping back one keeps the previous episode visible above the playing one; e.g. playing
        // at index 5 scrolls to 4, while index 0 or no match stays at 0.
        if (position > 0) {
            position -= 1
        }
        return position
    }

    private fun initView() {
        mTitleCloseBtn = findViewById(R.id.iv_close)
        mRefreshLayout = findViewById(R.id.view_lover_friend_menu_select_episodes_refresh_layout)
        mEpisodesListView = findViewById(R.id.view_lover_friend_menu_select_episodes_list)


        // With any other context the view model stays null, so every safe call on it, including
        // the request in getData, is skipped.
        mLoverFriendsViewModel = if (context is LoverFriendsActivity) {
            val baseActivity = context as LoverFriendsActivity
            baseActivity.mViewModel
        } else {
            null
        }

        mEpisodesListView?.adapter = mAdapter
        mEpisodesListView?.layoutManager = mLayoutManager

        mAdapter.setOnItemClickListener(this)
        mTitleCloseBtn?.setOnClickListener(this)
        mRefreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Re-enables both gestures that earlier empty pages may have turned off, then issues the
     * initial request with a null flag so the list is replaced, not extended.
     */
    fun initData() {
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        getData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                LoverLogManager.reportSwitchSeriesClickFinish()
                this.dismissParent()
            }
        }
    }

    override fun dismiss() {
    }

    override fun show(data: Serializable?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemBean = adapter?.data?.get(position)
        // Taps on anything that is not an episode bean are ignored.
        if (itemBean !is MovieSeriesListEntity.ContentBean.MovieSeriousListBean) {
            return
        }
        val seriousListBean: MovieSeriesListEntity.ContentBean.MovieSeriousListBean = itemBean
        val movie_id = seriousListBean.movie_id

        val mDataSource = SinglePlayer.get().mDataSource
        val integer = mDataSource?.movieId

        PkLog.d(
            TAG,
            "当前集：$integer , 点击集了,季名称：${seriousListBean.seasonName} , 集名称：${seriousListBean.movie_numer_desc} , 集id:${seriousListBean.movie_id}"
        )

        // Ids are compared as strings; tapping the episode already playing logs it and keeps the
        // menu open.
        if (TextUtils.equals(movie_id, integer.toString())) {
            ToastUtil.showToast("当前正在播放此集")
            LoverLogManager.reportSwitchCurrSeries(movie_id)
            return
        }

        LoverLogManager.reportSwitchSeries(movie_id)
        // Switching is left to the view model; the parent closes right after the request, without
        // waiting for any result.
        mLoverFriendsViewModel?.actionReplaceMovieSeries(movie_id)
        this.dismissParent()
    }

    /**
     * Load-more asks for the following page with false; onResult uses the same flag to append
     * rather than prepend.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        getData(false)
    }

    /**
     * Pull-to-refresh asks for the preceding page with true, which onResult inserts at the top.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getData(true)
    }
}
