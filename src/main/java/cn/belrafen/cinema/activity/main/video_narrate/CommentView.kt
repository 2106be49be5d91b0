/*
 * Shows a bottom-sheet comment panel over the activity's content view and removes it again. show()
 * attaches this full-screen view, asks the repository for the comment list and slides the inner
 * panel up from maxTransitionY to 0. dismiss() logs a close action and detaches the view.
 * InnerView holds the title, close icon, divider, comment RecyclerView and input bar, and it
 * redraws the title and list from the repository's currentPage. Its touch handling lets a downward
 * drag that starts at the top of the list move the panel. On release the panel either snaps back
 * or animates out, and the last frame of that exit animation calls dismiss().
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsLog
import cn.belrafen.cinema.theme.centerHorizontal
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.icon
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.setSimpleBackground
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import kotlin.LazyThreadSafetyMode
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * The context is the fragment's activity, which frameLayout later casts to Activity; type and
 * abstractId are only forwarded into action logs and CommentDialog.
 */
@SuppressLint("ViewConstructor", "SetTextI18n")
class CommentView(
    fragment: Fragment,
    private val repository: CommentRepository,
    private val type: Int,
    private val abstractId: String?,
) : FrameLayout(fragment.requireActivity()) {

    /**
     * Guards show and dismiss so a repeated call returns early: the list request and addView
     * happen once per opening, and the close log and removeView once per closing.
     */
    private var isShow = false

    /**
     * Called with true at the start of show and with false at the start of dismiss, before the
     * view is removed.
     */
    var showStatusCallback: ((Boolean) -> Unit)? = null

    /**
     * Item from the latest show; the reply and input handlers pass it to CommentDialog, and it is
     * null until show has run.
     */
    private var videoItem: VideoNarrateResultEntity.ContentBean.DataBean? = null

    private lateinit var innerView: InnerView
    /**
     * 500dp: both the panel's fixed height and its hidden offset, so a translationY equal to it
     * pushes the bottom-aligned panel fully below this container.
     */
    private val maxTransitionY = getDp(500f)

    /**
     * Each frame writes innerView.translationY; start and end values are set with setFloatValues
     * right before every start.
     */
    private val restoreAnimator: ValueAnimator
    private lateinit var dismissAnimator: ValueAnimator

    init {
        // Added first so it lies beneath the panel; taps outside the panel land here and animate
        // the panel from its current offset down to maxTransitionY.
        addView(View(fragment.requireContext()).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setOnClickListener {
                dismissAnimator.setFloatValues(innerView.translationY, maxTransitionY)
                dismissAnimator.start()
            }
        })

        innerView = InnerView(fragment)
        addView(innerView.apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                height = maxTransitionY.toInt()
                gravity = Gravity.BOTTOM
            }
        })

        // Created with no values; callers must call setFloatValues before start or there is
        // nothing to animate.
        restoreAnimator = ValueAnimator.ofFloat().apply {
            duration = 200L
            addUpdateListener { animator ->
                val v = animator.animatedValue as Float
                innerView.translationY = v
            }
        }

        dismissAnimator = ValueAnimator.ofFloat().apply {
            duration = 200L
            addUpdateListener { animator ->
                if (animator.animatedFraction >= 1f) {
                    dismiss()
                    return@addUpdateListener
                } else {
                    innerView.translationY = animator.animatedValue as Float
                }
            }
        }
    }

    /**
     * Resolved on first use to the window's android.R.id.content container, where show attaches
     * this view and dismiss removes it.
     */
    private val frameLayout: FrameLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        (context as Activity).window.decorView.findViewById(android.R.id.content)
    }

    /**
     * Reused for every addView in show, so repeated openings share one params object.
     */
    private val lp: LayoutParams by lazy(mode = LazyThreadSafetyMode.NONE) {
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private var videoId = ""

    /**
     * Order matters: the flag and callback first, then the list request (with the optional
     * commentId and replyId), then attach and slide up, and finally install generateCommentList so
     * the repository can read the rows on screen.
     */
    fun show(videoItem: VideoNarrateResultEntity.ContentBean.DataBean, commentId: String?, replyId: String?) {
        if (isShow) return
        isShow = true
        showStatusCallback?.invoke(true)
        videoId = videoItem.video_id
        this.videoItem = videoItem
        repository.requestGetVideoNarrateCommentList(videoId, videoItem.video_author_id, commentId, replyId, true)

        frameLayout.addView(this, lp)
        restoreAnimator.setFloatValues(maxTransitionY, 0f)
        restoreAnimator.start()

        repository.generateCommentList = { generateCommentList() }
    }

    /**
     * Builds one action-log JSON string by hand, for example mode 2 gives {"role_id": "lazy",
     * "component_id": "C0012", "action_type": "CLICK", page..., target...}, then reports the close
     * and detaches.
     */
    fun dismiss() {
        if (!isShow) return
        isShow = false
        showStatusCallback?.invoke(false)

        val context = this.context
        // isLandscape is evaluated only for AppCompatActivity contexts; "0" means landscape and
        // "1" means portrait in the logged screenOrientation.
        val landscape = context is AppCompatActivity && context.isLandscape()
        val screenOrientation = if (landscape) "0" else "1"

        val roleId = when (ModeManager.getInstance().currentMode) {
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }
        val builder = StringBuilder("{")
        builder.append("\"role_id\": \"$roleId\"")
        builder.append(", \"component_id\": \"C0012\"")
        builder.append(", \"action_type\": \"CLICK\"")
        val pageBean = ActionLogExt.PageBean
        val page = pageBean.pageBean(
            "\"page_id\": \"P0111\"",
            pageBean.shortVideoId(repository.videoId),
            pageBean.page_is_from_detail(repository.page_is_from_detail),
            pageBean.videoNarrateType(type),
            pageBean.videoNarrateAbstract(abstractId),
            pageBean.screenOrientation(screenOrientation)
        )
        // Page and target fragments are appended with a leading comma only when non-empty, so an
        // empty helper result leaves the JSON well formed.
        if (page.isNotEmpty()) {
            builder.append(", $page")
        }
        val target = pageBean.targetBean(
            "\"page_id\": \"P0111\"",
            pageBean.shortVideoId(repository.videoId),
            pageBean.page_is_from_detail(repository.page_is_from_detail),
            pageBean.videoNarrateType(type),
            pageBean.videoNarrateAbstract(abstractId),
            pageBean.screenOrientation(screenOrientation)
        )
        if (target.isNotEmpty()) {
            builder.append(", $target")
        }
        builder.append("}")
        VCLogGlobal.getInstance().setActionLog(builder.toString())

        repository.reportSlsLog("", "click_close_comments_page")

        // Detaching happens last, after both logs, so the panel stays in the hierarchy while they
        // are built.
        frameLayout.removeView(this)
    }

    /**
     * Collects the Comment tags of the RecyclerView's currently attached children only, in child
     * order; untagged views are skipped. The same tempList instance is returned and cleared on the
     * next call, so callers must not keep it.
     */
    private fun generateCommentList(): List<Comment> {
        tempList.clear()
        val commentList = innerView.commentList
        val childCount = commentList.childCount
        for (index in 0 until childCount) {
            val view = commentList.getChildAt(index)
            val comment = view.tag as? Comment
            if (comment != null) {
                tempList.add(comment)
            }
        }
        return tempList
    }

    /**
     * Shared by InnerView's intercept and touch handlers; rawY is screen-based, so moving the
     * panel does not shift the reference point.
     */
    private var downY = 0f
    private var downTranslationY = 0f
    /**
     * Lower clamp for dragging; at 0 the panel cannot be pulled above its resting position.
     */
    private var minTransitionY = 0f
    private val tempList = ArrayList<Comment>(16)

    inner class InnerView(fragment: Fragment) : ViewGroup(fragment.requireContext()) {
        private val title: TextView
        private val closeIcon: ImageView
        private val divider: View
        private val commentAdapter: CommentListAdapter
        private val scrollListener: CommentScrollListener
        val commentList: RecyclerView
        private val commentInput: AppCompatTextView

        init {
            title = text("").apply {
                textSize = 16f
                setTextColor(0xFFEFEFEF.toInt())
            }
            // Same exit path as a tap on the background: animate from the current offset to
            // maxTransitionY, then dismiss.
            closeIcon = icon(R.drawable.v_round_close, null, LayoutParams(getDp(28), getDp(28))).apply {
                setOnClickListener {
                    dismissAnimator.setFloatValues(this@InnerView.translationY, maxTransitionY)
                    dismissAnimator.start()
                }
            }
            divider = View(context).apply {
                setBackgroundColor(0xFF2A2A2A.toInt())
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(1))
                // Inside this apply the receiver is a plain View, so addView resolves to InnerView
                // and the divider becomes its child.
                addView(this)
            }
            // Row click handler: the clicked view's parent carries the Comment tag. Ids starting
            // with "local" only show a toast; otherwise it logs C0381 with element E0206 (reply
            // type true when rootCommentId is set) and opens CommentDialog.
            commentAdapter = CommentListAdapter(repository, { tv ->
                val wrapView = tv.parent as View
                val cc = wrapView.tag as Comment
                if (cc.id.startsWith("local")) {
                    ToastUtil.showToast("审核中", 3000)
                    return@CommentListAdapter
                }
                val context = tv.context
                val landscape = context is AppCompatActivity && context.isLandscape()
                val screenOrientation = if (landscape) "0" else "1"

                val roleId = when (ModeManager.getInstance().currentMode) {
                    0 -> "ai_mode"
                    2 -> "lazy"
                    3 -> "teenager"
                    else -> "standard"
                }
                val builder = StringBuilder("{")
                builder.append("\"role_id\": \"$roleId\"")
                builder.append(", \"component_id\": \"C0381\"")
                builder.append(", \"action_type\": \"CLICK\"")
                val pageBean = ActionLogExt.PageBean
                val page = pageBean.pageBean(
                    "\"page_id\": \"P0111\"",
                    pageBean.shortVideoId(repository.videoId),
                    pageBean.page_is_from_detail(repository.page_is_from_detail),
                    pageBean.videoNarrateType(type),
                    pageBean.videoNarrateAbstract(abstractId),
                    pageBean.screenOrientation(screenOrientation)
                )
                if (page.isNotEmpty()) {
                    builder.append(", $page")
                }
                val target = pageBean.targetBean(
                    "\"page_id\": \"P0111\"",
                    pageBean.shortVideoId(repository.videoId),
                    pageBean.page_is_from_detail(repository.page_is_from_detail),
                    pageBean.videoNarrateType(type),
                    pageBean.videoNarrateAbstract(abstractId),
                    pageBean.screenOrientation(screenOrientation)
                )
                if (target.isNotEmpty()) {
                    builder.append(", $target")
                }
                val elementBean = ActionLogExt.ElementBean
                val element = elementBean.elementBean(
                    "\"element_id\": \"E0206\"",
                    elementBean.replyType(cc.rootCommentId != null)
                )
                if (element.isNotEmpty()) {
                    builder.append(", $element")
                }
                builder.append("}")
                VCLogGlobal.getInstance().setActionLog(builder.toString())

                // A TextView click is logged as a reply, any other view as a plain comment click.
                val logTag = if (tv is TextView) "click_comments_reply" else "click_comments"
                val requireActivity = fragment.requireActivity()
                CommentDialog(requireActivity, repository, type, abstractId)
                    .showContent(videoItem, cc, "", logTag)
            }, type, abstractId)

            // The load-more callback logs and asks the repository for the next page; startScroll
            // and endScroll report the direction with codes "2" and "3".
            scrollListener = CommentScrollListener {
                BacktrackSlsLog.listUpLoadmore()
                // load more
                repository.requestMoreComment()
            }.also {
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
                layoutManager = LinearLayoutManager(this.context)
                // 92dp is the 48dp header (divider top at 47dp plus 1dp height) plus the 44dp
                // input bar, so with 500dp the list spans 48dp to 456dp.
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxTransitionY.toInt() - getDp(92))
                this@InnerView.addView(this)
            }

            // Fills the bar, then draws a pill inset 10dp sideways and 7dp vertically; at 44dp
            // height it is 30dp tall, so the 15dp radius makes fully round ends. The paint color
            // is restored so super draws the text in its own color.
            commentInput = object : AppCompatTextView(context) {
                private val rect = RectF()
                override fun onDraw(canvas: Canvas) {
                    canvas.drawColor(0xFF0F0F0F.toInt())

                    val color = paint.color
                    paint.color = 0xFF333333.toInt()
                    rect.set(getDp(10f), getDp(7f), width - getDp(10f), height - getDp(7f))
                    canvas.drawRoundRect(rect, getDp(15f), getDp(15f), paint)
                    paint.color = color

                    super.onDraw(canvas)
                }
            }.apply {
                gravity = Gravity.CENTER_VERTICAL
                // 25dp left padding is the 10dp pill inset plus 15dp, placing the hint inside the
                // pill.
                setPadding(getDp(25), 0, 0, 0)
                textSize = 15f
                setTextColor(0xFF666666.toInt())
                text = "来聊几句吧~"

                // Opens CommentDialog with no target comment, which writes a top-level comment
                // rather than a reply.
                setOnClickListener {
                    val requireActivity = fragment.requireActivity()
                    CommentDialog(requireActivity, repository, type, abstractId)
                        .showContent(videoItem, null, "", "click_keyboard")
                }

                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(44))
                addView(this)
            }

            // Only the two top corners get the 15dp radius.
            setSimpleBackground(0xFF1C1C1C.toInt(), getDp(15f), getDp(15f), 0f, 0f)
            // Tied to the fragment's view lifecycle. The first item is checked before the new list
            // is submitted; when it is Comment.EMPTY a report is rescheduled one second out, and
            // removing the pending one first collapses repeated updates into one.
            repository.currentPage.observe(fragment.viewLifecycleOwner) { page ->
                title.text = "评论列表 ${page.totalSize}"
                val first = commentAdapter.currentList.firstOrNull()
                if (first == Comment.EMPTY) {
                    removeCallbacks(reportRunnable)
                    postDelayed(reportRunnable, 1000L)
                }
                commentAdapter.submitList(page.list)

                // A trailing LAST_HAS_MORE marker tells the scroll listener that another page can
                // be loaded.
                if (page.list.last() === Comment.LAST_HAS_MORE) {
                    scrollListener.hasMoreData()
                }
            }
        }

        private val reportRunnable = Runnable {
            repository.reportSlsLog("", "", "0")
        }

        // Places children with the theme helpers: title 16dp from the top, close icon centered on
        // the title 14dp from the right edge, divider at 47dp, list right under the divider, input
        // bar flush with the bottom.
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            title.centerHorizontal(this, getDp(16))
            closeIcon.centerVertical(title, measuredWidth - closeIcon.measuredWidth - getDp(14))
            divider.layout(0, getDp(47))
            commentList.layout(0, divider.bottom)
            commentInput.centerHorizontal(this, measuredHeight - commentInput.measuredHeight)
        }

        // Children are measured with the parent's specs, but the panel's own height is always
        // maxTransitionY regardless of the incoming spec.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            measureChildren(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxTransitionY.toInt())
        }

        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        // DOWN is never intercepted, so the list still scrolls. A MOVE is taken only when item 0
        // is fully visible and the finger has moved down past the slop; for example, with an 8px
        // slop, a down at 300 and a move to 309 is taken. The reference is then reset so the drag
        // starts without a jump.
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            val layoutManager = commentList.layoutManager
            val rv = layoutManager as? LinearLayoutManager ?: return false
            val y = ev.rawY
            return when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = y
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (rv.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (y - downY > touchSlop) {
                            downY = y
                            downTranslationY = translationY
                            true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        // Always returns true so it keeps the rest of the gesture. On release, past a third of
        // maxTransitionY the panel animates out, otherwise it returns to 0. With maxTransitionY at
        // 1500px, an offset of 600 dismisses and 400 snaps back.
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val y = event.rawY
            val action = event.actionMasked
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = y
                    downTranslationY = translationY
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetTranslationY = y - downY
                    // The offset is truncated to an int before being added, then clamped to the
                    // range minTransitionY to maxTransitionY.
                    translationY = (downTranslationY + offsetTranslationY.toInt()).coerceAtLeast(minTransitionY)
                        .coerceAtMost(maxTransitionY)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (translationY > maxTransitionY / 3f) {
                        dismissAnimator.setFloatValues(translationY, maxTransitionY)
                        dismissAnimator.start()
                    } else {
                        restoreAnimator.setFloatValues(translationY, 0f)
                        restoreAnimator.start()
                    }
                }
            }
            return true
        }

    }

}
