/*
 * Builds a comment panel entirely in code: a transparent full-size backing view with an inner view
 * group on top that holds a title, a divider, a RecyclerView of comments and an input bar. show()
 * runs only while isShow is false, so later calls are ignored. It asks the repository for the
 * comment list, attaches the panel to the given frame, and gives the repository a lambda that
 * rebuilds a comment list from the RecyclerView's attached rows. The inner view observes
 * repository.currentPage and passes each page to the adapter; a trailing LAST_HAS_MORE marker lets
 * the scroll listener call repository.requestMoreComment() once the end is reached. Clicking a
 * comment writes an action log and opens CommentFragments.
 */
@file:JvmName("CommentOnlineViewKt")

package cn.belrafen.cinema.activity.main.video_narrate

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.moviedetail.fragment.CommentFragments
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.theme.centerHorizontal
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import android.app.Activity
import kotlin.LazyThreadSafetyMode

/**
 * 评论列表视图，布局在代码中写死
 */
@SuppressLint("ViewConstructor", "SetTextI18n")
class CommentOnLineView(fragment: Fragment, private val repository: CommentRepository) : FrameLayout(fragment.requireActivity()) {

    /**
     * 布局是否显示了
     */
    private var isShow = false

    /**
     * 添加到父布局时使用的lp，底部留出45dp
     */
    private val lp by lazy(LazyThreadSafetyMode.NONE) {
        // Fills the parent in both directions but leaves a 45dp bottom margin.
        // LazyThreadSafetyMode.NONE skips locking, so it must only be read from one thread, as
        // show() is, since show() adds views.
        val frameMatchParent = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        frameMatchParent.setMargins(0, 0, 0, getDp(45))
        return@lazy frameMatchParent
    }

    /**
     * 这一次需要打开评论布局的视频编号
     */
    private var videoId = ""

    /**
     * 用来保存评论列表的临时变量，初始容量16
     */
    private val tempList = ArrayList<Comment>(16)

    /**
     * 遍历RecyclerView当前的子View，从tag中取出评论，重新生成评论列表
     */
    private val generateCommentList = {
        tempList.clear()
        val recyclerView = innerView.commentList
        val count = recyclerView.childCount
        for (index in 0 until count) {
            // Only rows currently attached to the RecyclerView are read, not the whole adapter
            // list, and children whose tag is not a Comment are skipped. The same tempList is
            // cleared and returned on every call, so a caller that keeps it sees its contents
            // replaced on the next call.
            val comment = recyclerView.getChildAt(index).tag as? Comment
            if (comment != null) {
                tempList.add(comment)
            }
        }
        tempList
    }


    /**
     * 评论列表所需要的内容布局
     */
    private val innerView: InnerView

    /**
     * The backing view is added first so innerView draws above it. innerView is a val with no
     * initializer, so it must be assigned here.
     */
    init {
        //背景采用的默认的透明色
        addView(View(fragment.requireContext()).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) })
        innerView = InnerView(fragment).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        addView(innerView)
    }

    /**
     * While this is null, clicks still write the log and open the comment fragment; they just have
     * no external callback.
     */
    private var mListener: onClickListener? = null

    /**
     * 设置点击事件
     */
    fun setOnClickCommentListener(mListener: onClickListener) {
        this.mListener = mListener
    }

    /**
     * isShow is set before any work, so a second call returns at once even if the first request
     * has not finished.
     */
    fun show(videoId: String, videoAuthorId: String, commentId: String?, replyId: String?, frameLayout: FrameLayout) {
        if (isShow)
            return
        isShow = true
        this.videoId = videoId
        // The request goes out before the panel is attached. Its results arrive later through
        // currentPage, which InnerView observes.
        repository.requestGetVideoNarrateCommentList(videoId, videoAuthorId, commentId, replyId, true)
        frameLayout.addView(this, lp)
        // The lambda is handed over on each successful show and shares tempList with this view.
        repository.generateCommentList = generateCommentList
    }

    /**
     * 实际显示内容的布局
     */
    private inner class InnerView(fragment: Fragment) : ViewGroup(fragment.requireContext()) {
        private val title: TextView

        val commentList: RecyclerView

        /**
         * 分隔线，上面是这个评论列表的标题内容
         */
        private val divider: View

        /**
         * 评论输入框，自定义的View实现
         */
        private val commentInput: AppCompatTextView

        /**
         * 评论列表的适配器，数据来自CommentRepository
         */
        private val commentAdapter: CommentListAdapter

        /**
         * 监听recyclerView，滑动到底部时加载更多数据
         */
        private val scrollListener: CommentScrollListener

        init {
            title = text("").apply {
                textSize = 16F
                setTextColor(0xffefefef.toInt())
            }

            divider = View(context).apply {
                setBackgroundColor(0xff2a2a2a.toInt())
                visibility = View.GONE
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, getDp(1))
            }
            addView(divider)

            commentAdapter = CommentListAdapter(repository, {
                // The clicked view's parent must carry the Comment as its tag, or the casts throw.
                // The listener is notified before the local check, so pending local comments still
                // reach it.
                val parent = it.parent as View
                val comment = parent.tag as Comment
                mListener?.onCommentClick(comment)
                // Comments whose id starts with "local" only show a three-second toast; they write
                // no log and open no fragment.
                if (comment.id.startsWith("local")) {
                    ToastUtil.showToast("审核中", 3000)
                    return@CommentListAdapter
                }
                val type = VideoListSource.SOURCE_DEFAULT.type

                // action log part
                val isFullScreen = fragment.requireActivity().isLandscape()
                // "0" is sent for landscape and "1" for every other requested orientation.
                val screenOrientations = if (isFullScreen) "0" else "1"
                // Mode 0 maps to ai_mode, 2 to lazy and 3 to teenager. Any other value, including
                // 1, falls back to standard.
                val roleId = when (ModeManager.getInstance().currentMode) {
                    0 -> {
                        "ai_mode"
                    }
                    2 -> {
                        "lazy"
                    }
                    3 -> {
                        "teenager"
                    }
                    else -> {
                        "standard"
                    }
                }
                // The JSON is built by hand, for example {"role_id": "standard", "component_id":
                // "C0381", "action_type": "CLICK", page, target, element}. Each section gets its
                // leading comma only when it is non-empty, so an empty section leaves no stray
                // comma.
                val builder = StringBuilder("{")
                builder.append("\"role_id\": \"$roleId\"")
                builder.append(", \"component_id\": \"C0381\"")
                builder.append(", \"action_type\": \"CLICK\"")
                var contentLocal = ActionLogExt.PageBean.pageBean(
                    "\"page_id\": \"P0111\"",
                    ActionLogExt.PageBean.shortVideoId(repository.getVideoId()),
                    ActionLogExt.PageBean.page_is_from_detail(repository.page_is_from_detail),
                    ActionLogExt.PageBean.videoNarrateType(type),
                    ActionLogExt.PageBean.videoNarrateAbstract(""),
                    ActionLogExt.PageBean.screenOrientation(screenOrientations)
                )
                if (contentLocal.isNotEmpty()) {
                    builder.append(", $contentLocal")
                }
                contentLocal = ActionLogExt.PageBean.targetBean(
                    "\"page_id\": \"P0111\"",
                    ActionLogExt.PageBean.shortVideoId(repository.getVideoId()),
                    ActionLogExt.PageBean.page_is_from_detail(repository.page_is_from_detail),
                    ActionLogExt.PageBean.videoNarrateType(type),
                    ActionLogExt.PageBean.videoNarrateAbstract(""),
                    ActionLogExt.PageBean.screenOrientation(screenOrientations)
                )
                if (contentLocal.isNotEmpty()) {
                    builder.append(", $contentLocal")
                }
                // replyType is passed true when rootCommentId is set, that is, when the clicked
                // comment is a reply.
                contentLocal = ActionLogExt.ElementBean.elementBean("\"element_id\": \"E0206\"", ActionLogExt.ElementBean.replyType(comment.rootCommentId != null))
                if (contentLocal.isNotEmpty()) {
                    builder.append(", $contentLocal")
                }
                builder.append("}")

                VCLogGlobal.getInstance()
                    .setActionLog(
                        builder.toString()
                    )
                // A new CommentFragments is created on every click. The source tag is
                // "click_comments_reply" when the clicked view is a TextView and "click_comments"
                // otherwise.
                CommentFragments(repository).showContent(comment, "", if (it is TextView) "click_comments_reply" else "click_comments")
            }, VideoListSource.SOURCE_DEFAULT.type, "")
            scrollListener = CommentScrollListener {
                //滑动到底部，加载更多评论
                repository.requestMoreComment()
            }.also {
                // Scroll starts are reported with code "2" and scroll stops with code "3",
                // labelled up or down by direction.
                it.scrollEvent = object : CommentScrollListener.ScrollEvent {
                    override fun endScroll(direction: CommentScrollListener.ScrollDirection) {
                        if (direction == CommentScrollListener.ScrollDirection.TOP) {
                            repository.reportSlsLog("", "up_scroll_stop", "3")
                        } else if (direction == CommentScrollListener.ScrollDirection.BOTTOM) {
                            repository.reportSlsLog("", "down_scroll_stop", "3")
                        }
                    }

                    override fun startScroll(direction: CommentScrollListener.ScrollDirection) {
                        if (direction == CommentScrollListener.ScrollDirection.TOP) {
                            repository.reportSlsLog("", "up_scroll_start", "2")
                        } else if (direction == CommentScrollListener.ScrollDirection.BOTTOM) {
                            repository.reportSlsLog("", "down_scroll_start", "2")
                        }
                    }
                }
            }
            commentList = RecyclerView(context).apply {
                adapter = commentAdapter
                addOnScrollListener(scrollListener)
                edgeEffectFactory = CommentEdgeEffectFactory()
                layoutManager = LinearLayoutManager(context)
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            addView(commentList)

            // The text colour is saved before the rounded box is drawn and restored afterwards, so
            // super.onDraw draws the text in its own colour. For example, at density 1 a 360x50
            // view gets the box (10,7,350,43) with a 15px radius.
            commentInput = object : AppCompatTextView(context) {
                /**
                 * 背景框
                 */
                private val rect = RectF()

                override fun onDraw(canvas: Canvas) {
                    canvas.drawColor(0xff0f0f0f.toInt())
                    val pC = paint.color
                    paint.color = 0xff333333.toInt()
                    rect.set(getDp(10f), getDp(7f), width - getDp(10f), height - getDp(7f))
                    canvas.drawRoundRect(rect, getDp(15f), getDp(15f), paint)
                    paint.color = pC
                    super.onDraw(canvas)
                }
            }.apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(getDp(25), 0, 0, getDp(-30))
                textSize = 15F
                setTextColor(0xff666666.toInt())
                text = "来聊几句吧~"
                visibility = View.GONE
                setOnClickListener {
                    //触发评论弹窗
                    CommentFragments(repository).showContent(null, "", "click_keyboard")
                }
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(0))
            }
            addView(commentInput)
            setBackgroundColor(0xff000000.toInt())
            // The observer is bound to the fragment's view lifecycle, so pages stop arriving once
            // that view is destroyed.
            repository.currentPage.observe(fragment.viewLifecycleOwner) {
                val currentList = commentAdapter.currentList
                // When the previous list began with the EMPTY placeholder, a report is scheduled
                // for 1000ms later. Removing the pending one first means quick successive pages
                // produce only one report.
                if (currentList.firstOrNull() == Comment.EMPTY) {
                    //之前列表为空，延迟上报
                    removeCallbacks(reportRunnable)
                    postDelayed(reportRunnable, 1000)
                }
                commentAdapter.submitList(it.list)
                // The identity check against the LAST_HAS_MORE sentinel re-arms the scroll
                // listener; without it, requestMoreComment is never called again.
                if (it.list.last() === Comment.LAST_HAS_MORE) {
                    //还有更多数据，通知滑动监听可以继续加载
                    scrollListener.hasMoreData()
                }
            }
        }

        /**
         * This is declared after init but is only read inside the observer lambda, which runs
         * after construction, so it is already set by then.
         */
        private val reportRunnable = Runnable {
            repository.reportSlsLog("", "", "0")
        }

        /**
         * Children are placed top to bottom: the divider at 15dp, the list starting at the
         * divider's bottom edge, and the input flush with the bottom using its measured height.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            title.centerHorizontal(this, getDp(0))
            divider.layout(0, getDp(15))
            commentList.layout(0, divider.bottom)
            commentInput.centerHorizontal(this, measuredHeight - commentInput.measuredHeight)
        }

        /**
         * Each child is measured with the parent's own specs, and the view takes the spec sizes
         * directly, whatever its children need.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        }
    }

    /**
     * Called with the clicked comment before any other click handling, including for local
     * comments.
     */
    interface onClickListener {
        /**
         * [comment]评论数据
         */
        fun onCommentClick(comment: Comment)
    }
}

/**
 * Only the requested orientation is checked, not the current configuration. Fixed, user and sensor
 * landscape count as landscape, while reverse landscape returns false.
 */
fun Activity.isLandscape(): Boolean {
    return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}
