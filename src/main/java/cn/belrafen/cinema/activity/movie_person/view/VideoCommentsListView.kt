/*
 * A ConstraintLayout panel that shows the paged comments of one video narrate item, with a close
 * button, a comment input and a like toggle. requestMovieCommentsData must be called first: it
 * stores the item and the reply and comment ids that later refresh and load-more calls reuse,
 * starts the first request on CommentRepository and syncs the like label. The view is its own
 * LifecycleOwner, and the repository's currentPage LiveData is observed against that registry.
 * Each page it emits sets the title, the adapter list and the SmartRefreshLayout footer state. Row
 * clicks and the input open CommentDialog, and a like goes to the repository and is also posted as
 * a MessageEvent.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.video_narrate.Comment
import cn.belrafen.cinema.activity.main.video_narrate.CommentDialog
import cn.belrafen.cinema.activity.main.video_narrate.CommentListAdapter
import cn.belrafen.cinema.activity.main.video_narrate.CommentRepository
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.comments.base.BaseFullAnimPopupLayout
import cn.belrafen.cinema.view.comments.page.CommentsListView
import cn.belrafen.cinema.view.comments.widget.CommentEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.basic.view.state_view.PageState
import org.greenrobot.eventbus.EventBus

class VideoCommentsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs),
    View.OnClickListener, LifecycleOwner, LifecycleEventObserver {
    
    // 阅读量，点赞，评论的数据
    private var data:DataBean? = null

    /**
     * Callback shape for passing the formatted comment count outward; the public field below is
     * typed with the interface of CommentsListView instead.
     */
    interface OnCommentCountUpdateInterface {
        fun onSuccess(commentCountText: String?)
    }

    private val TAG = BaseFullAnimPopupLayout::class.java.simpleName

    private var mAdapter: CommentListAdapter

    private var mTitleCloseView: ImageView? = null
    private var mTitleTextView: TextView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mSendCommentView: TextView? = null
    private var mContentListView: RecyclerView? = null
    private var tvLikeStatus :TextView? =null//点赞
    // 空评论视图
    private var mCommentEmptyView: CommentEmptyView? = null
    
    // 当前页码
    private var mPageNum = 1
    
    // 回复id
    private var replyId = ""
    
    // 评论id
    private var commentId = ""
    
    /**
     * 评论数量
     */
    private var mCommentCount = 0

    /**
     * Receives the same unit text that dealTitleView appends to the title.
     */
    var onCommentCountUpdateInterface: CommentsListView.OnCommentCountUpdateInterface? = null

    /**
     * Formats mCommentCount with toUnit, passing 抢首评 as its argument, puts 影评 before the result
     * for the title, and hands the unit part alone to the listener.
     */
    private fun dealTitleView() {
        val unit = mCommentCount.toUnit("抢首评")
        val str = "影评$unit"
        mTitleTextView?.text = str
        onCommentCountUpdateInterface?.onSuccess(unit)
    }

    var onClose: (() -> Unit)? = null

    /**
     * Backs getLifecycle, so the LiveData observer registered in init is tied to this view rather
     * than to an Activity or Fragment.
     */
    val mRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return mRegistry
    }

    /**
     * One list is reused on every call, so each call clears the list returned by the previous one;
     * callers that keep a result must copy it.
     */
    private val tempList = ArrayList<Comment>(16)
    // 收集列表中当前已显示条目对应的评论
    private val generateCommentList: () -> List<Comment> =
        {
            tempList.clear()
            val childCount = mContentListView?.childCount ?: 0
            for (i in 0 until childCount) {
                // Only children currently attached to the RecyclerView are visited, so rows
                // scrolled off screen are not collected.
                val child = mContentListView?.getChildAt(i)
                val childTag = child?.tag
                if (childTag is Comment) {
                    tempList.add(childTag)
                }
            }
            tempList
        }

    /**
     * Created on first use, which happens inside init when the adapter is built.
     */
    private val commentRepository: CommentRepository by lazy {
        CommentRepository("1")
    }

    /**
     * Inflates the layout and looks up the child views before the adapter and listeners are wired,
     * because every later step uses these references.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_player_comments_list, this, true)
        setBackground(context.resources.getDrawable(R.drawable.bg_share))
        mTitleCloseView = findViewById<ImageView>(R.id.player_comments_list_title_close)
        mTitleTextView = findViewById<TextView>(R.id.player_comments_list_title)
        mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.player_comments_list_refresh)
        mSendCommentView = findViewById<TextView>(R.id.tv_input_text)
        mContentListView = findViewById<RecyclerView>(R.id.player_comments_list_data)
        tvLikeStatus = findViewById<TextView>(R.id.tv_like_status)
        val emptyView = CommentEmptyView(context)
        emptyView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        mCommentEmptyView = emptyView
        // The lambda handles clicks on parts of a row; the clicked view is passed in as it.
        mAdapter = CommentListAdapter(
            commentRepository,
            {
                // Assumes the clicked view's direct parent carries the row's Comment as its tag;
                // any other tag makes the cast throw.
                val comment = (it.parent as View).tag as Comment
                // Ids starting with local only show a 审核中 toast for 3000 ms and open no dialog.
                if (comment.id.startsWith("local")) {
                    ToastUtil.showToast("审核中", 3000)
                } else {
                    // A TextView click is logged as a reply click; any other view in the row is
                    // logged as a plain comment click.
                    val logType = if (it is TextView) {
                        "click_comments_reply"
                    } else {
                        "click_comments"
                    }
                    CommentDialog(
                        context,
                        commentRepository,
                        VideoListSource.SOURCE_DEFAULT.type,
                        ""
                    ).showContent(data, comment, "", logType)
                }
            },
            VideoListSource.SOURCE_DEFAULT.type,
            ""
        )
        // Enables both gestures; RefreshLoadMoreListener maps them to repository requests with
        // isRefresh true or false.
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())
        mTitleCloseView?.setOnClickListener(this)
        mSendCommentView?.setOnClickListener(this)
        tvLikeStatus?.setOnClickListener(this)
        mContentListView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mRegistry.addObserver(this)
        // Each emitted page overwrites the title with 评论列表 plus totalSize, replacing any text set
        // by dealTitleView.
        commentRepository.currentPage.observe(this) {
            val str = "评论列表 ${it.totalSize}"
            mTitleTextView?.text = str
            val currentList = mAdapter.currentList
            currentList.firstOrNull()?.equals(Comment.EMPTY)
            // An empty page is not submitted, so the rows already shown stay on screen.
            if (!it.list.isEmpty()) {
                mAdapter.submitList(it.list)
            }
            // Load-more stays available only when the last element is the very LAST_HAS_MORE
            // object (identity check). An empty list also sets no-more-data.
            mRefreshLayout?.let { refreshLayout ->
                refreshLayout.setNoMoreData(it.list.lastOrNull() !== Comment.LAST_HAS_MORE)
                
                // Whichever indicator is running is stopped, so one observer serves both the
                // refresh and the load-more paths.
                val isLoading = refreshLayout.isLoading
                if (isLoading) {
                    refreshLayout.finishLoadMore()
                }
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
            }
        }
    }

    /**
     * 请求影视评论数据
     */
    fun requestMovieCommentsData(
        data: DataBean,
        replyId: String?,
        commentId: String,
        pageNo: Int = 1,
        isRefresh:Boolean = true
    ) {
        // 当前点赞/影评等数据
        this.data = data
        // 回复id
        this.replyId = replyId ?: ""
        // 影评id
        this.commentId = commentId
        // 当前页码
        this.mPageNum = pageNo
        // 请求影评列表
        commentRepository.requestGetVideoNarrateCommentList(data.video_id ?: "",
            data.video_author_id ?: "",
            replyId,
            commentId,
            isRefresh)
        // The collector is handed to the repository after the request call; it reads the attached
        // rows whenever the repository invokes it. The first request passes replyId as given,
        // possibly null, while later refresh and load-more calls pass the stored value, where null
        // became an empty string. pageNo is only stored; the repository gets isRefresh instead.
        commentRepository.generateCommentList = generateCommentList
        updateLike()
    }

    /**
     * 更新点赞状态
     */
    fun updateLikeStatus(likeStatus:Boolean,likeCount: String) {
        // Lets the caller set the label directly; the count arrives preformatted and is not
        // written back to data.
        tvLikeStatus?.let {
            it.isSelected = likeStatus
            it.text = likeCount
        }
    }

    /**
     * With no data, the label is unselected and its text set to null; otherwise the count is
     * formatted with 点赞 as the argument to wrapperLikeOrCommentText.
     */
    private fun updateLike() {
        tvLikeStatus?.isSelected = data?.user_like_status?:false
        tvLikeStatus?.text = data?.let { it.number_of_likes.wrapperLikeOrCommentText("点赞") }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    /**
     * Toggles the like on the shared data object itself. For example, 5 likes while liked becomes
     * 4, unliked, and sends -1; 5 while not liked becomes 6 and sends 1. Nothing happens when data
     * is null.
     */
    private fun doLike() {
        data?.run {
            val action = if (user_like_status) {
                number_of_likes--
                user_like_status = false
                "-1"
            } else {
                number_of_likes++
                user_like_status = true
                "1"
            }
            commentRepository.doLike(video_id, action)
            // The same mutated data object is posted, so subscribers receive the updated count and
            // status.
            val event = MessageEvent("update_narrate_like_status")
            event.setObject(this)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 处理关闭、发表评论和点赞的点击
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.player_comments_list_title_close -> {
                ActionLogManager.playerCommentClose(data?.video_id ?: "")
                onClose?.invoke()
            }
            // Passing null as the comment opens the dialog for a new top-level comment on the
            // current item.
            R.id.tv_input_text->{
                CommentDialog(context,
                    commentRepository,
                    VideoListSource.SOURCE_DEFAULT.type,
                    "").showContent(data, null, "", "")
            }
            R.id.tv_like_status->{
                doLike()
            }
        }
    }

    /**
     * Both callbacks reuse the ids stored by requestMovieCommentsData; before that call they send
     * empty video and author ids.
     */
    private inner class RefreshLoadMoreListener: OnRefreshLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout?) {
            commentRepository.requestGetVideoNarrateCommentList(data?.video_id ?:"",
                data?.video_author_id ?:"",
                replyId,
                commentId,
                false)
        }

        override fun onRefresh(refreshLayout: RefreshLayout?) {
            commentRepository.requestGetVideoNarrateCommentList(data?.video_id ?:"",
                data?.video_author_id ?:"",
                replyId,
                commentId,
                true)
        }

    }

    /**
     * autoRefresh starts the refresh animation, which in turn calls onRefresh above.
     */
    private inner class RetryClickListener: PageState.RetryClickListener {
        override fun onRetry() {
            mRefreshLayout?.autoRefresh()
        }
    }

}
