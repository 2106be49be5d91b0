/*
 * Shows the home film-review list in a two-column staggered grid, loading pages of 20 from
 * getHomeFilmRenew with pull-to-refresh and load-more. initData wires up the views, registers on
 * EventBus and starts the first load. Refresh resets page to 1 and load-more increments it, and
 * the response callback either replaces or appends the adapter data. A like is shown in the
 * adapter at once, and a failed like request is undone by revertLike. EventBus messages can reload
 * the list, drop a deleted review, sync a like status or reload when the network returns.
 */
package cn.belrafen.cinema.fragment

import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.home.HomeFilmReviewAdapter
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.HomeFilmReviewEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.HomeFilmReviewLoadingView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * @describe 首页影评tab
 */
class HomeFilmReviewFragment : BaseFragment(), WelcomeHomeFragment.OnScrollToTop {
    /**
     * 加载每页的数量
     */
    private val pageSize = 20
    /**
     * One-based page number sent with each request. Load-more paths increment it before calling
     * loadData, and requestFinish steps it back by one, never below 1.
     */
    internal var page = 1

    //首页列表
    private lateinit var srlLayout: SmartRefreshLayout
    private lateinit var rvList: RecyclerView
    /**
     * Lazy so that requireContext is only called at first use in initData, once the fragment is
     * attached.
     */
    private val loadingView by lazy { HomeFilmReviewLoadingView(requireContext()) }
    private val filmReviewAdapter by lazy {
        // Callback handed to the adapter: it advances the page and loads the next one, as
        // onLoadMore does.
        val adapter = HomeFilmReviewAdapter({
            page++
            loadData()
            HomeArrivalLogManager.buriedFilmReviewShowContent("2")
        })
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (!NetworkUtils.isNetworkConnected(requireContext())) {
                ToastUtil.showToast(R.string.net_error)
                return@OnItemClickListener
            }
            // A null id is passed on as an empty string to both the logging call and the detail
            // screen.
            HomeArrivalLogManager.buriedFilmReviewItemClick(adapter.data[position]._id ?: "")
            IntentUtil.jumpCommentDetailActivity(
                requireContext(),
                adapter.data[position]._id ?: ""
            )
        }
        //点赞
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            val isLike: Boolean
            // Only the two praise views toggle the like; other child clicks are ignored.
            if (view.id != R.id.item_home_film_review_praise_text && view.id != R.id.item_home_film_review_praise_icon) return@OnItemChildClickListener
            // 获取点击提交项
            val item = adapter.data[position]
            // 确认点击后的最新点赞状态（当前状态的反向）
            isLike = !(item?.is_praise ?: false)
            // 发起点赞的网络请求
            requestLikeState(isLike, item?.user_id, item?._id)
            // 统计点赞操作
            HomeArrivalLogManager.buriedFilmReviewLike(item?._id, item?.user_id, isLike)
            //通知本地更新点赞数数据
            adapter.updateCommentLikeStatus(position, isLike)
        }
        adapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_film_review

    private fun currentPage() = page

    /**
     * Used for pull-to-refresh and for a refresh event with an empty id. Page 1 makes the success
     * callback replace the list rather than append to it.
     */
    private fun resetAndReload() {
        page = 1
        loadData()
    }

    /**
     * 删除首页收到数据变化后需要移除该条影评
     */
    private fun removeComment(commentId: String) {
        // Finds the first review with this id; if nothing matches, the list is left unchanged.
        val delCommend = filmReviewAdapter.data.firstOrNull {
            it._id == commentId
        }
        if (delCommend != null) {
            val index = filmReviewAdapter.data.indexOf(delCommend)
            if (index >= 0) {
                filmReviewAdapter.remove(index)
            }
        }
    }

    /**
     * 为影评点赞
     *
     * @param isLike      当前时点赞/取消点赞
     */
    private fun requestLikeState(isLike: Boolean, userId: String?, commentId: String?) {
        if (isLike) {
            val body = GetCommentLikeBody()
            body.movie_comment_id = commentId ?: ""
            body.type = Config.FILM_COMMENT_LIKE
            // A null or non-numeric user id is sent as 0, so "abc" gives 0.
            body.movie_comment_user_id = userId?.toIntOrNull() ?: 0
            body.praise_user_id = UserInfoGlobal.getInstance().getUserId()
            RequestManager.like_criticism(body, object : ObserverCallback<CommentLikeResult>() {
                override fun onSuccess(t: CommentLikeResult?) {
                }

                override fun onFailed(message: String) {
                    // Both failure paths undo the like that was already shown locally.
                    revertLike(commentId)
                }

                override fun onNetError(error: String?) {
                    revertLike(commentId)
                }
            })
        } else {
            // The result of an unlike is ignored, so the local state stays unliked whatever the
            // server answers.
            getApiServiceInstance().cancelCommentaryPraise(commentId ?: "")
                .enqueue(IgnoreResultCallback)
        }
    }

    /**
     * Undoes the local like of a failed request, unless the item was unliked meanwhile.
     */
    private fun revertLike(commentId: String?) {
        // Looks the item up by id rather than by position, since the list may have been refreshed
        // while the request ran. An item that is already unliked is left alone.
        val index = filmReviewAdapter.data.indexOfFirst { it._id == commentId }
        if (index >= 0 && filmReviewAdapter.data[index].is_praise) filmReviewAdapter.updateCommentLikeStatus(index, false)
    }

    /**
     * 结束刷新 加载动画
     */
    private fun finishRefreshing() {
        // Each animation is finished only if it is running, so one callback can end either a
        // refresh or a load-more.
        if (srlLayout.isRefreshing)
            srlLayout.finishRefresh()
        if (srlLayout.isLoading)
            srlLayout.finishLoadMore()
    }

    internal fun loadData() {
        // isPreloading stays true until a callback clears it, which makes onLoadMore skip requests
        // that would overlap.
        filmReviewAdapter.isPreloading = true
        getApiServiceInstance().getHomeFilmRenew(currentPage(), pageSize).enqueue(object : BaseRetrofitCallBack<HomeFilmReviewEntity>() {
            override fun requestFinish() {
                // Callbacks can arrive after the fragment is detached, when requireContext would
                // throw, so they return early.
                if (!isAdded) return
                if (!NetworkUtils.isNetworkConnected(requireContext())) {
                    ToastUtil.showToast(R.string.net_error_check_net)
                }
                // If nothing has loaded on the first page, the loading view is replaced with the
                // normal list state.
                if (filmReviewAdapter.data.isEmpty() && currentPage() == 1) {
                    StateView.with(srlLayout).showNormalState()
                }
                super.requestFinish()
                // 页数回退
                if (page > 1) page--
                filmReviewAdapter.isPreloading = false
                //请求结束后再恢复刷新加载状态
                finishRefreshing()
            }

            override fun onSuccess(call: Call<HomeFilmReviewEntity>, response: Response<HomeFilmReviewEntity>, entity: HomeFilmReviewEntity) {
                if (!isAdded) return
                // Page 1 or an active pull-to-refresh replaces the data. Any other page appends,
                // and a null data list is skipped.
                if (srlLayout.isRefreshing || currentPage() == 1) {
                    if (filmReviewAdapter.data.isEmpty() && currentPage() == 1) {
                        StateView.with(srlLayout).showNormalState()
                    }
                    filmReviewAdapter.setNewData(entity.data)
                } else {
                    if (entity.data != null) {
                        filmReviewAdapter.addData(entity.data!!)
                    }
                }
                filmReviewAdapter.isPreloading = false
                //请求结束后再恢复刷新加载状态
                finishRefreshing()
            }
        })
    }

    override fun initData() {

        // Registered here and unregistered in onDestroyView, so each new view registers exactly
        // once.
        EventBus.getDefault().register(this)

        srlLayout = findViewById(R.id.fragment_home_film_review_srl_layout)
        rvList = findViewById(R.id.fragment_home_film_review_rv_list)
        rvList.setHasFixedSize(true)
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Passes every scroll state change on to the adapter.
                filmReviewAdapter.scrollState = newState
            }
        })
        rvList.adapter = filmReviewAdapter
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items to
        // fill gaps between the columns.
        rvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        srlLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Clears the no-more-data flag so that load-more works again after the end of the
                // list was reached.
                srlLayout.setNoMoreData(false)
                resetAndReload()
                HomeArrivalLogManager.buriedFilmReviewShowContent("1")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Ignored while a request is in flight, so page is not advanced twice.
                if (!filmReviewAdapter.isPreloading) {
                    page++
                    loadData()
                    HomeArrivalLogManager.buriedFilmReviewShowContent("2")
                }
            }
        })
        // The loading view covers the list until a callback switches to the normal state.
        StateView.with(srlLayout).showLoadingState(loadingView)
        loadData()
        HomeArrivalLogManager.buriedFilmReviewShowContent("1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notificationRefresh(msg: MessageEvent) {
        // An empty string payload reloads from page 1, and a non-empty one is the id of a review
        // to remove. A payload that is not a string does nothing.
        if (msg.message == "msg_notification_home_refresh") {
            if (msg.`object` is String) {
                if (TextUtils.isEmpty(msg.`object`.toString())) {
                    resetAndReload()
                } else {
                    //删除首页收到数据变化后需要移除该条影评
                    removeComment(msg.`object`.toString())
                }
            }
        } else if (msg.message == "MSG_UPDATE_COMMENT_LIKE_STATUS") {//评论点赞更新
            // Both payloads must have the expected types; otherwise the event is ignored.
            if (msg.`object` is String && msg.object2 is Boolean) {
                val id = msg.`object` as String
                val isLike = msg.object2 as Boolean
                // The update goes to the item with the matching id.
                val index = filmReviewAdapter.data.indexOfFirst { it._id == id }
                if (index >= 0) filmReviewAdapter.updateCommentLikeStatus(index, isLike)
            }
        } else if (msg.message == "NET_CHANGE_HAS_NETWORK") {
            // Reloads with the current page value, so with page 3 the response is appended rather
            // than replacing the list.
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 滚动到顶部
     */
    override fun scrollToTop() {
        // Does nothing unless the fragment is added.
        if (!isAdded) return
        rvList.scrollToPosition(0)
    }
}
