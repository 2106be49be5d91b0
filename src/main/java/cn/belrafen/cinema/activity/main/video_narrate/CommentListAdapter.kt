/*
 * Renders a comment thread in a RecyclerView: top-level comments, their replies indented beneath
 * them, a footer row, and an empty-state page when the list holds exactly one item.
 * getItemViewType classifies each position from its rootCommentId and its neighbour,
 * onCreateViewHolder builds a matching view, and onBindViewHolder fills it, with
 * CommentItemView.bind doing the per-comment work. bind stores the Comment in the item view's tag,
 * and the shared click listeners read it back from the clicked child's parent before calling
 * CommentRepository. ContentView and ReplyMoreView draw their text on a Canvas and size themselves
 * in onMeasure, which sets the line counts that onDraw relies on.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.theme.ThemeSize
import cn.belrafen.cinema.theme.calcFontYByY
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.theme.sp
import cn.belrafen.cinema.theme.image
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.WidgetAvatarView
import com.bumptech.glide.Glide

/**
 * type and abstractId go unchanged into every repository request, together with a "1" or "0"
 * orientation flag taken from the clicked view's activity.
 */
class CommentListAdapter(
        private val commentRepository: CommentRepository,
        private val replyClickEvent: View.OnClickListener,
        private val type: Int,
        private val abstractId:String?
) : ListAdapter<Comment, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Comment>() {
    /**
     * DiffUtil treats two entries as the same row when they are equal by ==, that is, by Comment's
     * equals.
     */
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents match when id and praise state match; no other field is compared here.
     */
    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem.id == newItem.id && oldItem.selfPrise == newItem.selfPrise
    }

}) {
    companion object {
        private val ITEM_VIEW_PADDING = 8.dp
        /**
         * Top-level rows use the 60dp avatar and replies the 34dp one; bind assigns these shared
         * LayoutParams, and onMeasure reads their width to size the other children.
         */
        private val BIG_AVATAR_SIZE = ViewGroup.LayoutParams(60.dp, 60.dp)
        private val SMALL_AVATAR_SIZE = ViewGroup.LayoutParams(34.dp, 34.dp)

        /**
         * Values returned by getItemViewType; TYPE_CHILD_LAST marks the last reply of a run, the
         * only row that can show ReplyMoreView.
         */
        const val TYPE_EMPTY_ITEM = 0
        const val TYPE_PARENT = 1
        const val TYPE_CHILD = 2
        const val TYPE_CHILD_LAST = 3
        const val TYPE_LAST_ITEM = 4
    }

    // Draws an optional red "@nickname " prefix followed by wrapped text, folded to
    // MAX_CONTENT_ROW rows with an expand label while closed, and with a collapse label on an
    // extra row below the text while open.
    private class ContentView(context: Context) : View(context) {
        companion object {
            private const val CONTENT_TEXT_COLOR = 0xFFcccccc.toInt()
            private const val STATUS_TEXT_COLOR = 0xFFF42C2C.toInt()
            private const val REPLY_TEXT_COLOR = 0xFFF42C2C.toInt()
            /**
             * Text that still has characters left after this many rows is folded.
             */
            private const val MAX_CONTENT_ROW = 4

            private const val STATUS_OPEN_STR = "...展开"
            private const val STATUS_CLOSE_STR = "收起"
        }

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14f.sp }

        /**
         * Set by onMeasure, true only when text remains after MAX_CONTENT_ROW rows; onDraw draws a
         * status label only when it is true.
         */
        private var overMaxLines = false
        /**
         * Relayout happens only when the last measure reached the fold limit, since shorter text
         * looks the same open or closed.
         */
        var isOpen: Boolean = false
            set(value) {
                field = value
                if (contentLines >= MAX_CONTENT_ROW) {
                    requestLayout()
                }
            }

        /**
         * Each text setter requests layout because the row count and height depend on the text.
         */
        var replyNickname: String = ""
            set(value) {
                field = value
                requestLayout()
            }

        var content: String = ""
            set(value) {
                field = value
                requestLayout()
            }

        /**
         * Row count from the last onMeasure; for closed, folded text it stops at MAX_CONTENT_ROW,
         * for open text it is the full count.
         */
        private var contentLines = 0

        /**
         * An empty nickname stays empty, so no prefix is measured or drawn; otherwise a trailing
         * space separates it from the content.
         */
        private fun formatNickname() = if (replyNickname.isEmpty()) replyNickname else "@$replyNickname "

        override fun onDraw(canvas: Canvas) {
            with(paint.fontMetrics) {
                // Every row, including the one with the prefix, advances by the font's
                // bottom-minus-top height.
                val lineHeight = (bottom - top).toInt()
                var paintOffset = 0
                // baseY is the first row's baseline, obtained through calcFontYByY from half the
                // line height; row n adds n * lineHeight.
                val baseY = paint.calcFontYByY(lineHeight / 2)
                val nicknameStr = formatNickname()

                var statusX = 0f
                val nicknameW = if (nicknameStr.isEmpty()) 0f else paint.measureText(nicknameStr)
                if (nicknameStr.isNotEmpty()) {
                    paint.color = REPLY_TEXT_COLOR
                    canvas.drawText(nicknameStr, 0f, baseY, paint)
                }

                paint.color = CONTENT_TEXT_COLOR
                // Closed, folded text draws MAX_CONTENT_ROW rows; in every other case all measured
                // rows are drawn.
                val totalRow = if (isOpen) contentLines else if (overMaxLines) MAX_CONTENT_ROW else contentLines
                (0 until totalRow).forEach {
                    val actualLineWidth: Float
                    // The first row loses the prefix width. The last visible row of closed, folded
                    // text reserves the width of STATUS_OPEN_STR, and statusX records where that
                    // label starts.
                    if (it == 0) {
                        actualLineWidth = width.toFloat() - nicknameW
                    } else {
                        if (!isOpen && overMaxLines && it == totalRow - 1) {
                            actualLineWidth = width.toFloat() - paint.measureText(STATUS_OPEN_STR)
                            statusX = actualLineWidth
                        } else {
                            actualLineWidth = width.toFloat()
                        }
                    }
                    // breakText returns how many characters from paintOffset fit in
                    // actualLineWidth; that count is drawn on this row and added to paintOffset.
                    // Only content is broken here, while onMeasure breaks prefix and content as
                    // one string.
                    val nextPaintOffset = paint.breakText(content, paintOffset, content.length, true, actualLineWidth, null)
                    val x = if (it == 0) nicknameW else 0f
                    canvas.drawText(content, paintOffset, paintOffset + nextPaintOffset, x, baseY + it * lineHeight, paint)
                    paintOffset += nextPaintOffset
                }
                if (overMaxLines) {
                    paint.color = STATUS_TEXT_COLOR
                    // Open text puts the collapse label at x 0 on the extra row under the last
                    // one; closed text puts the expand label on the last row after the shortened
                    // text.
                    canvas.drawText(if (isOpen) STATUS_CLOSE_STR else STATUS_OPEN_STR, statusX, baseY + (if (isOpen) totalRow else totalRow - 1) * lineHeight, paint)
                }
            }
        }

        /**
         * Height is one line height per wrapped row of prefix plus content. Example: 20 characters
         * per row and 105 characters of text; when closed, 4 rows give a height of 4 lines. When
         * open, offset 80 < 105 at row 4 marks the text folded, rows 5 and 6 follow, and one extra
         * line for the collapse label gives 7.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val content = formatNickname().let { if (it.isEmpty()) content else (it + content) }
            val fontMetrics = paint.fontMetrics
            val lineHeight = (fontMetrics.bottom - fontMetrics.top)
            var parseOffset = 0
            var currentStringHeight = 0f
            // Reset on every pass so a recycled view with shorter text drops the old count and
            // fold state.
            contentLines = 0
            overMaxLines = false

            while (parseOffset < content.length) {
                val lineCount = paint.breakText(content, parseOffset, content.length, true, width.toFloat(), null)
                currentStringHeight += lineHeight
                parseOffset += lineCount
                contentLines++
                if (contentLines != MAX_CONTENT_ROW) continue
                overMaxLines = parseOffset < content.length
                if (!overMaxLines) continue

                // Closed text stops counting here, so height and contentLines stay at four rows.
                if (!isOpen) {
                    break
                } else {
                    currentStringHeight += lineHeight
                }
            }
            setMeasuredDimension(width, currentStringHeight.toInt())
        }
    }

    // Draws a short rule, a label and a filled triangle. When count is above zero, the label
    // offers that many replies and the triangle points down; otherwise the label collapses and the
    // triangle points up.
    private class ReplyMoreView(context: Context) : View(context) {
        /**
         * invalidate runs only on a real change; the view's height does not depend on count, so no
         * relayout is requested.
         */
        var count: Int = 0
            set(value) {
                val update = field != value
                field = value
                if (update) {
                    invalidate()
                }
            }

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 13f.dp
            strokeWidth = 1f.dp
        }
        private val path = Path()
        /**
         * Read once after textSize is set, so onMeasure uses the 13dp text metrics.
         */
        private val fontMetrics = paint.fontMetrics

        override fun onDraw(canvas: Canvas) {
            paint.color = 0xFF333333.toInt()
            // y is the vertical middle of the area below the top padding; the rule, the label
            // baseline and the arrow are all placed around it.
            var y = paddingTop + (height - paddingTop) / 2
            canvas.drawLine(0f, y.toFloat(), 20f.dp, y.toFloat(), paint)
            val text = if (count > 0) "展开${count}条回复" else "收起"
            paint.color = 0xFF777777.toInt()
            canvas.drawText(text, 26f.dp, paint.calcFontYByY(y), paint)

            paint.color = 0xFF9F9F9F.toInt()
            // The arrow starts 2dp right of the label: the 26dp label start plus the measured
            // label width.
            val arrowX = 26.dp + paint.measureText(text) + 2f.dp
            path.reset()
            if (count > 0) {
                // Downward triangle: a 12dp top edge at y-3dp, with its tip 6dp back and 10dp
                // lower at y+7dp; the else branch mirrors it, with the tip at y-7dp.
                path.moveTo(arrowX, y - 3f.dp)
                path.rLineTo(12f.dp, 0f)
                path.rLineTo((-6f).dp, 10f.dp)
            } else {
                path.moveTo(arrowX, y + 3f.dp)
                path.rLineTo(12f.dp, 0f)
                path.rLineTo((-6f).dp, (-10f).dp)
            }
            path.close()
            canvas.drawPath(path, paint)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Height is the top padding plus one text line; width takes whatever the spec offers.
            setMeasuredDimension(width, paddingTop + (fontMetrics.bottom - fontMetrics.top).toInt())
        }

    }

    // A list of exactly one item shows the empty page whatever that item is, and the last position
    // is always the footer. Any other item with a rootCommentId is a reply: TYPE_CHILD when the
    // next item is also a reply, TYPE_CHILD_LAST otherwise. Example: [parent, reply, reply,
    // parent, footer] gives 1, 2, 3, 1, 4.
    override fun getItemViewType(position: Int): Int {
        if (itemCount == 1) {
            // 无评论
            return TYPE_EMPTY_ITEM
        } else if (position == itemCount - 1) {
            return TYPE_LAST_ITEM
        }
        val item = getItem(position)
        if (item.rootCommentId != null) {
            if (position + 1 != itemCount && getItem(position + 1).rootCommentId != null) {
                return TYPE_CHILD
            } else {
                return TYPE_CHILD_LAST
            }
        } else {
            return TYPE_PARENT
        }
    }

    // The footer shows a loading text when its item is the Comment.LAST_HAS_MORE instance,
    // compared by reference, and an end-of-list text otherwise; the empty page is not bound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        if (itemView is CommentItemView) {
            itemView.bind(position)
        } else if (itemView is TextView) {
            with(getItem(position)) {
                itemView.text = if (this === Comment.LAST_HAS_MORE) {
                    "加载中......"
                } else {
                    "到底啦！去看看其他内容吧~"
                }
            }
        }
    }

    // The parent, reply and last-reply types all share CommentItemView; bind adjusts avatar size
    // and indent for each position.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            TYPE_EMPTY_ITEM -> LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL

                image(R.drawable.pic_video_narrate_list_empty, LinearLayout.LayoutParams(250.dp, 144.dp).apply {
                    topMargin = 80.dp
                })
                text("暂无评论，来抢沙发", LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = 13.dp
                }).apply {
                    textSize = 15f
                    setTextColor(0xFF666666.toInt())
                }
            }
            TYPE_LAST_ITEM -> TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44.dp)
                setTextColor(0xFF777777.toInt())
                textSize = 13f
                gravity = Gravity.CENTER
            }
            else -> CommentItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // An anonymous holder is enough because binding goes through the item view itself.
        return object : RecyclerView.ViewHolder(view) {}
    }

    // Shared by the avatar and nickname of every row, and reads the Comment from the parent's tag
    // set by bind. Nothing is opened or logged in lazy mode or when the context is not an
    // Activity. The log event is click_comment_photo when the clicked view is an ImageView, else
    // click_comment_name.
    private val userClickEvent = View.OnClickListener {
        if(ModeManager.getInstance().isLazyMode())return@OnClickListener
        val activity = it.context as? Activity
        val comment = (it.parent as View).tag as Comment
        if (activity != null) {
            IntentUtil.jumpFriendsInfoActivity(activity, comment.user.id.toInt())
            commentRepository.reportSlsLog(comment.id, if (it is ImageView) "click_comment_photo" else "click_comment_name")
        }
    }

    private val moreReplyClickEvent = View.OnClickListener {
        val comment = (it.parent as View).tag as Comment
        // isPortrait is true unless the context is an AppCompatActivity whose isLandscape returns
        // true; it becomes the "1" or "0" argument.
        val isPortrait = (it.context as? AppCompatActivity)?.isLandscape() != true
        commentRepository.requestGetVideoNarrateReplyList(comment, type, abstractId, if(isPortrait) "1" else "0")
    }

    private val praiseClickEvent = View.OnClickListener {
        val comment = (it.parent as View).tag as Comment

        val isPortrait = (it.context as? AppCompatActivity)?.isLandscape() != true
        // isComment selects the top-level praise request; otherwise the reply praise request is
        // sent.
        if (comment.isComment) {
            commentRepository.requestPraiseVideoNarrateComment(comment, type, abstractId, if(isPortrait) "1" else "0")
        } else {
            commentRepository.requestPraiseVideoNarrateReply(comment, type, abstractId, if(isPortrait) "1" else "0")
        }
    }

    // Lays out one comment or reply by hand: avatar on the left, then nickname, content, and time
    // with the reply and praise buttons, plus a ReplyMoreView underneath for the last reply of a
    // run.
    private inner class CommentItemView(context: Context) : ViewGroup(context) {
        /**
         * Avatar and nickname clicks go to userClickEvent, which depends on this view being their
         * direct parent.
         */
        private val avatar = WidgetAvatarView(context).apply {

            setOnClickListener(userClickEvent)
            this@CommentItemView.addView(this)
        }

        private val nickname = text("").apply {
            setOnClickListener(userClickEvent)
            setTextColor(0xFF777777.toInt())
        }

        private val time = text("").apply {
            textSize = 13f
            setTextColor(0xFF777777.toInt())
        }

        /**
         * Tapping the content body fires the same replyClickEvent as the reply button.
         */
        private val content = ContentView(context).apply {
            setOnClickListener(replyClickEvent)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            addView(this)
        }

        private val replyButton = text("回复").apply {
            setOnClickListener(replyClickEvent)
            setTextColor(0xFF9F9F9F.toInt())
            textSize = 13f
            setPadding(0, 16.dp, 0, 0)
        }

        private val praiseButton = text("").apply {
            setOnClickListener(praiseClickEvent)
            compoundDrawablePadding = 8.dp
            textSize = 12f
        }

        /**
         * Not added at construction; showMoreReply adds or removes it, so measureChildren and
         * onLayout see it only while it is shown.
         */
        private val moreReply = ReplyMoreView(context).apply {

            setOnClickListener(moreReplyClickEvent)
            setPadding(0, 10.dp, 0, 0)
            layoutParams = ThemeSize.wrapContent
        }

        /**
         * moreReply is added or removed only when the value flips, so repeated binds with the same
         * value never add it twice.
         */
        private var showMoreReply = false
            set(value) {
                val change = value != field
                field = value
                if (change) {
                    if (value) {
                        addView(moreReply)
                    } else {
                        removeView(moreReply)
                    }
                }
            }

        /**
         * The tag must hold this Comment because every click listener reads it from there.
         */
        fun bind(position: Int) {
            val comment = getItem(position)
            tag = comment
            // A null avatar or widget URL becomes an empty string. The widget request is issued
            // from inside the avatar load callback.
            avatar.loadAvatar(comment.user.avatarUrl ?: "") { iv, url, _, _ ->
                Glide.with(this.avatar).load(url)
                    .placeholder(R.drawable.userphoto_login)
                    .error(R.drawable.userphoto_login)
                    .into(iv)
                avatar.loadWidget(comment.user.widget_url ?: "") { iv, url, _, _ ->
                    Log.d("loadWidget","bind: "+ url)
                    Glide.with(avatar.context).load(url).into(iv)
                }
            }
            nickname.text = comment.user.nickname
            time.text = comment.timeDesc
            content.replyNickname = comment.replyUser?.nickname ?: ""
            content.content = comment.content
            // The content setter already requests layout, so opened takes effect on the next
            // measure even when isOpen's own check skips it.
            content.isOpen = comment.opened

            val drawable = if (comment.selfPrise) {
                ResourcesCompat.getDrawable(context.resources, R.drawable.icon_comment_support, context.theme)
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.icon_comment_no_support, context.theme)
            }
            drawable?.setBounds(0, 0, 16.dp, 16.dp)
            praiseButton.setCompoundDrawables(drawable, null, null, null)
            // A zero count shows the praise label instead of a number; the icon gets explicit 16dp
            // bounds because setCompoundDrawables draws with the drawable's bounds.
            praiseButton.text = if (comment.priseCount == 0) "点赞" else comment.priseCount.toString()
            praiseButton.setTextColor(if (comment.selfPrise) Color.WHITE else 0xFF9F9F9F.toInt())
            // Replies get the small avatar and a 59dp start indent, parents the big avatar and
            // 5dp; onMeasure reads avatar.layoutParams.width, so this must be set before
            // measuring.
            when (getItemViewType(position)) {
                TYPE_CHILD, TYPE_CHILD_LAST -> {
                    avatar.layoutParams = SMALL_AVATAR_SIZE
                    setPadding(59.dp, 0, 32.dp, 0)
                }
                else -> {
                    avatar.layoutParams = BIG_AVATAR_SIZE
                    setPadding(5.dp, 0, 32.dp, 0)
                }
            }
            // Only the last reply of a run can show moreReply. The loop walks up from the row
            // above, counting ids that start with "local", until it reaches the parent; offset
            // then equals the number of replies listed. Example: replyCount 10, three replies
            // listed, one of them local, gives offset 3 and count 10 - 3 + 1 = 8.
            showMoreReply = if (getItemViewType(position) == TYPE_CHILD_LAST) {
                var offset = 1
                // 本地回复数量
                var localReplyCount = 0
                // 查找出一共多少回复，减掉本地回复数量是列表中的回复数量

                while (true) {
                    val item = getItem(position - offset)
                    if (item.rootCommentId == null) break

                    if (item.id.startsWith("local")) {
                        localReplyCount += 1
                    }
                    offset += 1
                    if(position - offset < 0) break
                }
                val notInListReply = getItem(position - offset).replyCount - offset + localReplyCount
                moreReply.count = notInListReply
                // Shown when at least two replies are listed or some are still outside the list;
                // ReplyMoreView draws the collapse form whenever count is not positive.
                offset > 1 || notInListReply > 0
            } else false
        }

        /**
         * Positions are chained: each child is placed from the bounds of one laid out before it,
         * so the order of these calls matters.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            avatar.layout(paddingStart, 1.dp)
            nickname.layout(avatar.right + 8.dp, avatar.top + 8.dp)
            content.layout(nickname.left, nickname.bottom + 8.dp)
            time.layout(nickname.left, content.bottom + 16.dp)
            // The reply button's bottom lines up with time's bottom; its 16dp top padding extends
            // it upward.
            replyButton.layout(time.right + 16.dp, time.bottom - replyButton.measuredHeight)
            // Vertically centred on the time row, with its right edge 32dp in from this view's
            // right.
            praiseButton.centerVertical(time, measuredWidth - praiseButton.measuredWidth - 32.dp)

            if (showMoreReply) {
                // moreReply starts at the avatar's left, directly below the reply button.
                moreReply.layout(avatar.left, replyButton.bottom)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val mode = MeasureSpec.getMode(widthMeasureSpec)
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Children get the width left after the avatar and its 8dp gap, in the parent's mode;
            // the height spec passes through unchanged.
            measureChildren(MeasureSpec.makeMeasureSpec(width - avatar.layoutParams.width - 8.dp, mode), heightMeasureSpec)
            // Height sums nickname, content and time, adds a fixed 40dp, and adds moreReply only
            // when it is shown; the avatar and buttons are not counted.
            setMeasuredDimension(width, nickname.measuredHeight + content.measuredHeight + time.measuredHeight + 40.dp + if (showMoreReply) moreReply.measuredHeight else 0)
        }
    }
}
