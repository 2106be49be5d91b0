/*
 * Shows one movie's comments in a pull-to-refresh list that loads more pages as the user scrolls,
 * with a close button and an entry that opens a send dialog. requestMovieCommentsData is the
 * single loading path. It records movieId and the requested page, then, on success, either shows
 * the retry state or fills the adapter, updates the count and advances page. The refresh,
 * load-more and retry listeners all call back into it. commentCount is shared by loading and
 * sending, and refreshCommentCount pushes it to the title and to onCommentCountUpdateInterface.
 * movieId stays empty until requestMovieCommentsData has run, so sends and log calls made before
 * that use an empty id.
 */
package cn.belrafen.cinema.view.comments.page

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.dealSelfLoadHead
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.adapter.PlayerCommentsListAdapter
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.model.CommentsModel
import cn.belrafen.cinema.view.comments.widget.CommentEmptyView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

class CommentsListView(
        context: Context,
        attrs: AttributeSet? = null
) : BaseChildViewLayout(context, attrs), View.OnClickListener {

    private val tag = CommentsListView::class.java.simpleName

    /**
     * Set only by requestMovieCommentsData; the send request, the log calls and both paging
     * listeners read it from here.
     */
    private var movieId: String = ""
    /**
     * Index of the next page to request: a refresh asks for 0, a successful load bumps it, and
     * load-more asks for its current value.
     */
    private var page = 0
    var onCommentCountUpdateInterface: OnCommentCountUpdateInterface? = null
    /**
     * Replaced by totalCount on every successful load and raised by one after each successful
     * send.
     */
    var commentCount = 0

    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    var recyclerView: RecyclerView? = null
    private var emptyView: CommentEmptyView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var sendCommentLayout: LinearLayout? = null
    private var avatarView: WidgetAvatarView? = null

    /**
     * The same instance is handed to recyclerView in initViews, so addData and setNewData here
     * update the visible list.
     */
    var adapter = PlayerCommentsListAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_comments_list, this).run {
            initViews(this)
        }
    }

    /**
     * 显示评论发送框
     */
    private fun showSendDialog() {
        val dialog = PlayerCommentSendDialog(context, 3)
        dialog.setOnClickSendListener(
                object : PlayerCommentSendDialog.OnClickSendInterface {
                    override fun onClickSend(text: String?) {
                        // On success the new comment goes to the top of the list, the count
                        // goes up by one and the broadcast is sent. The log entry below is sent as
                        // soon as the request is issued, before its result is known.
                        CommentsModel.requestSendCommentText(movieId, text,
                                onDataSuccess = {
                                    adapter.addData(0, it)
                                    recyclerView?.smoothScrollToPosition(0)

                                    commentCount += 1

                                    refreshCommentCount()

                                    //向社区发送广播，表示发布了新的评论
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("issue_comment_success"))
                                })

                        // Passes an empty string when the dialog returns null text.
                        ActionLogManager.buriedSendCommendFromCoverBtn(text ?: "", movieId)
                    }
                }
        )

        dialog.show(true, null, this)
    }

    internal fun refreshCommentCount() {
        // The text built from commentCount serves as the title suffix and as the argument to the
        // listener, so both always show the same value.
        commentCount.toUnit("抢首评").run {
            titleView?.text = "影评".plus(this)
            onCommentCountUpdateInterface?.onSuccess(this)
        }
    }

    /**
     * 初始化View
     */
    private fun initViews(view: View) {
        closeButton = view.findViewById(R.id.player_comments_list_title_close)
        titleView = view.findViewById(R.id.player_comments_list_title)
        refreshLayout = view.findViewById(R.id.player_comments_list_refresh)
        sendCommentLayout = view.findViewById(R.id.player_comments_list_self_send_comment)
        avatarView = view.findViewById(R.id.player_comments_list_self_head_img)
        recyclerView = view.findViewById(R.id.player_comments_list_data)

        // Not added to the layout here; StateView places it over refreshLayout whenever the retry
        // state is shown.
        emptyView = CommentEmptyView(view.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        //具体逻辑初始化
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentsListView.adapter
        }

        //加载自己的头像
        avatarView.dealSelfLoadHead()

        //事件监听
        emptyView?.retryListener = RetryListener()
        // One listener serves both gestures: a refresh reloads page 0, and load-more requests the
        // stored page.
        refreshLayout?.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())

        closeButton?.setOnClickListener(this)
        sendCommentLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.player_comments_list_title_close -> {

                ActionLogManager.playerCommentClose(movieId)
                // The close is logged before the containing parent is dismissed.
                this.dismissParent()
            }
            R.id.player_comments_list_self_send_comment -> {
                showSendDialog()

                // The log call runs after the dialog has been shown, whatever the user then does
                // in it.
                ActionLogManager.buriedCoverSendCommend(movieId)
            }
        }
    }


    /**
     * 评论列表网络请求
     */
    fun requestMovieCommentsData(movieId: String?, page: Int = 0) {
        this.movieId = movieId ?: ""
        this.page = page

        PkLog.d(tag, "点开弹窗的movieId: " + movieId)
        // A null movieId is sent as an empty string, matching the value stored in the field above.
        CommentsModel.requestCommentsListData(movieId ?: "", this.page,
                onDataSuccess = { head, items, totalCount, totalCountStr, hasNextPage ->
                    commentCount = totalCount

                    if (this.page == 0 && !hasNextPage) {
                        refreshLayout?.finishRefresh()
                        emptyView?.let {
                            StateView.with(refreshLayout!!).showRetryState(it)
                        }
                    } else {
                        //刷新评论数量
                        refreshCommentCount()

                        // Page 0 replaces the list, as a refresh does, while later pages append to
                        // it.
                        if (page == 0) {
                            adapter.setNewData(items)
                        } else {
                            adapter.addData(items)
                        }

                        refreshLayout?.finishRefresh()
                        // Both finish calls run because this callback does not know whether a
                        // refresh or a load-more started the request.
                        refreshLayout?.finishLoadMore()

                        //清除状态
                        StateView.with(refreshLayout!!).showNormalState()

                        //刷新加载的标记
                        refreshLayout?.setNoMoreData(!hasNextPage)
                        // Example: a refresh requests page 0, success sets page to 1, and the next
                        // load-more requests page 1.
                        this.page++
                    }
                },
                onFail = {
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()

                    emptyView?.let {
                        StateView.with(refreshLayout!!).showRetryState(it)
                    }
                })
    }

    /**
     * Ignores its argument; content is loaded only through requestMovieCommentsData.
     */
    override fun show(data: Serializable?) {
    }

    override fun dismiss() {

    }

    /**
     * Receives the same formatted count text that follows the title.
     */
    interface OnCommentCountUpdateInterface {
        fun onSuccess(commentCountText: String?)
    }

    private inner class RetryListener : PageState.RetryClickListener {
        override fun onRetry() {
            // autoRefresh fires onRefresh on the listener set in initViews, which reloads page 0.
            refreshLayout?.autoRefresh()
        }
    }

    private inner class RefreshLoadMoreListener : OnRefreshLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout?) {
            requestMovieCommentsData(movieId, page)
        }

        override fun onRefresh(refreshLayout: RefreshLayout?) {
            requestMovieCommentsData(movieId, 0)
        }
    }
}
