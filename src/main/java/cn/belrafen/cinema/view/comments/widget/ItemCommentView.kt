/*
 * A FrameLayout row that shows one movie comment in the player's comment list or on its detail
 * page, and turns taps into profile jumps, a reply dialog, detail navigation, likes and follows.
 * The host calls setData, which stores the entity, applies the list-or-detail mode and then runs
 * each bind step over the inflated child views. Like and follow results are written back into that
 * same entity object, so a later rebind shows the new state. Checkbox listeners are detached
 * before each programmatic isChecked change and attached again afterwards, so binding never fires
 * a request. A successful reply reaches the host only through onReviewToCommentInterface.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.stringNumAdd
import cn.belrafen.cinema.utils.stringNumMinus
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.LimitLineTextView
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.adapter.PlayerCommentPicAdapter
import cn.belrafen.cinema.view.comments.base.startViewChild
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.model.CommentsModel
import cn.belrafen.cinema.view.comments.page.CommentDetailView
import cn.belrafen.cinema.view.comments.page.ImagePreviewView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.NewCommentBean
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 *
 * 播放器内评论的item
 *
 */
class ItemCommentView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * The comment last passed to setData, null before that; click handlers read it at tap time, so
     * they act on whatever was bound most recently.
     */
    private var entity: MovieCommentEntity? = null          //列表数据入参实体
    /**
     * Set only by setMode; picks which log event each action sends and hides the like button,
     * comment button and reply preview on the detail page.
     */
    private var isDetailPage = false

    //头像
    private var avatarView: WidgetAvatarView? = null

    //关注状态按钮
    private var followCheckBox: AppCompatCheckBox? = null

    //用户名
    private var userNameView: TextView? = null

    //评论时间
    private var timeView: TextView? = null

    //评论内容
    private var contentView: LimitLineTextView? = null

    //评论图片列表
    private var imageList: RecyclerView? = null

    //评论按钮
    private var commentButton: TextView? = null

    //点赞按钮
    private var likeCheckBox: AppCompatCheckBox? = null

    //回复布局
    private var replyLayout: LinearLayout? = null
    // 第一行数据，用户名+评论内容的完整一行
    private var replyOneView: TextView? = null
    // 第二行数据，用户名+评论内容的完整一行
    private var replyTwoView: TextView? = null
    // 查看更多
    private var replyMoreView: TextView? = null

    /**
     * Called only after a reply sent from this row's dialog succeeds; if it is null the reply is
     * still sent but nothing is notified.
     */
    var onReviewToCommentInterface: OnReviewToCommentInterface? = null

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflating with this as root makes the layout's views children of this FrameLayout and
        // returns this, and initViews must run before any bind step can find its views.
        val view = LayoutInflater.from(context).inflate(R.layout.view_player_comments_item, this)
        initViews(view)
    }

    /**
     * 打开他人个人中心
     */
    private fun openUserProfile() {
        // A missing entity or user falls back to 0, and that 0 is still logged and passed to the
        // jump.
        val userId = entity?.user?.user_id ?: 0
        // 点击统计
        if (isDetailPage) {
            ActionLogManager.playerCommentDetailJumpToOtherUser("", entity?.comment_id, userId.toString())
        } else {
            ActionLogManager.playerCommentJumpToOtherUserCenter("", entity?.comment_id, userId.toString())
        }
        // 跳转到他人个人中心
        IntentUtil.jumpFriendsInfoActivityForPlayer(context, userId)
    }

    /**
     * 打开评论详情
     */
    private fun openCommentDetail() {
        // 打开评论详情
        try {
            // The whole entity is handed to the detail page; if this call throws, the reply log
            // below is skipped and the exception is only printed.
            this@ItemCommentView.startViewChild(
                CommentDetailView::class.java,
                entity
            )
            ActionLogManager.playerCommentReply(entity?.comment_id, entity?.user?.user_id?.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 点赞评论
     */
    private fun updatePraise(entity: MovieCommentEntity?, isChecked: Boolean) {
        // The request reads ids from the field, while the count and flag are changed on the
        // listener's entity; bindLike passes the same object setData stored, so both refer to one
        // comment.
        if (isChecked) {
            CommentsModel.requestCommentLike(this.entity?.comment_id, this.entity?.user?.user_id)
            // praise_count is a string rewritten in place and re-rendered through toUnit with the
            // like label; the local change is made immediately, without waiting for the request.
            entity?.praise_count = entity?.praise_count?.stringNumAdd()
            entity?.is_praise = isChecked
            likeCheckBox?.setText(entity?.praise_count?.toUnit("点赞"))
        } else {
            // IgnoreResultCallback discards the outcome, so a failed unlike does not restore the
            // count or the flag.
            getApiServiceInstance().cancelCommentaryPraise(entity?.comment_id)
                    .enqueue(IgnoreResultCallback)
            entity?.praise_count = entity?.praise_count?.stringNumMinus()
            entity?.is_praise = isChecked
            likeCheckBox?.setText(entity?.praise_count?.toUnit("点赞"))
        }
    }

    /**
     * 展示评论回复对话框
     */
    private fun showSendDialog() {
        // Both ids default to 0 and are captured now, so a rebind while the dialog is open does
        // not redirect the reply.
        val userId = entity?.user?.user_id ?: 0
        val commentId = entity?.comment_id ?: 0
        // 点击统计
        if (isDetailPage) {
            ActionLogManager.playerCommentDetailClickSendCommentBtn(entity?.comment_id, userId.toString())
        } else {
            ActionLogManager.buriedPlayerCommentClickSendCommentBtn(entity?.comment_id, userId.toString())
        }
        // 回复评论
        val sendDialog = PlayerCommentSendDialog(context, 5)
        sendDialog.setOnClickSendListener(object : PlayerCommentSendDialog.OnClickSendInterface {
            override fun onClickSend(text: String?) {
                sendReview(userId, commentId.toString(), text)
                // This log reads the field at send time, and toString on a null comment_id yields
                // the text "null".
                ActionLogManager.buriedSendFromComment(this@ItemCommentView.entity?.comment_id.toString(), userId.toString())
            }
        })
        sendDialog.show(false, entity?.user?.user_name)
    }

    /**
     * 发送回复评论
     */
    private fun sendReview(userId: Int, commentId: String, textContext: String?) {
        // On success the returned DataBean is converted with toResponseComment and forwarded to
        // the host.
        CommentsModel.requestReviewToComment(textContext, userId, commentId, { originalEntity: AddOrDelReviewResult.ContentBean.DataBean, data: NewCommentBean ->
            onReviewToCommentInterface?.onReviewSuccess(originalEntity.toResponseComment())
        })
    }

    /**
     * Implemented by the host to receive the reply created from this row.
     */
    interface OnReviewToCommentInterface{
        fun onReviewSuccess(data: MovieCommentEntity.ResponseComment)
    }

    /**
     * 计算图片显示个数
     */
    private fun setupImageGrid(recyclerView: RecyclerView?, imgs: List<String>) {
        // Column count by image count: 0 or 1 gives 1 column, 2 to 4 give 2, 5 or more give 3; for
        // example 4 images form a 2x2 grid and 5 form a row of 3 and a row of 2.
        val gridCount = when {
            imgs.size <= 1 -> 1
            imgs.size in 2..4 -> 2
            else -> 3
        }
        // A new adapter and layout manager are created on every bind, replacing the previous ones.
        val adapter = PlayerCommentPicAdapter()
        recyclerView?.layoutManager = GridLayoutManager(context, gridCount)
        recyclerView?.adapter = adapter
        adapter.setNewData(imgs)
        // The preview receives the full list and the tapped index, e.g. Pair(imgs, 2) for the
        // third image.
        adapter.setOnItemClickListener { adapter, view, position ->
            this@ItemCommentView.startViewChild(
                ImagePreviewView::class.java,
                Pair(imgs, position),
            )
        }
    }

    /**
     * 绑定关注按钮的数据
     */
    private fun bindFollow(entity: MovieCommentEntity?) {
        //关注状态按钮
        followCheckBox?.setOnCheckedChangeListener(null)
        //条件1：是否是本人评论 / 条件2：是否关注
        val show = entity?.user?.user_id == UserInfoGlobal.getInstance().userId ||
                (entity?.is_follow == true)
        // show is true for the user's own comment or an already followed author; the box is then
        // checked and hidden. The listener was removed above so this assignment sends no follow
        // request.
        followCheckBox?.isChecked = show
        followCheckBox?.visibility = if (show) GONE else VISIBLE
        followCheckBox?.setOnCheckedChangeListener(FollowCheckedListener(entity))
    }

    /**
     * 绑定头像的数据
     */
    private fun bindAvatar() {
        // The avatar URL template gets 80 for both placeholders and the widget template gets
        // getDp(68); a missing URL becomes an empty string.
        val imgAvatar = entity?.user?.avatar_url?.replace("<width>", "80")?.replace("<height>", "80") ?: ""
        val imgWidget = entity?.user?.widget_url?.replace("<width>", getDp(68).toString())?.replace("<height>", getDp(68).toString()) ?: ""
        // A missing gender is passed as "1".
        avatarView?.handleGender(entity?.user?.user_gender ?: "1")
        // The loader lambda loads the captured imgAvatar rather than its url parameter, with
        // userphoto_login as both default and placeholder.
        avatarView?.loadAvatar(imgAvatar) { img: ImageView, url: String, defaultPicRes: Int, placeHolderPicRes: Int ->
            GlideUtil.loadUrl(img, imgAvatar, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        avatarView?.loadWidget(imgWidget) { img: ImageView, url: String, defaultPicRes: Int?, placeHolderPicRes: Int? ->
            GlideUtil.loadUrl(img, imgWidget)
        }
    }

    /**
     * 绑定点赞的数据
     */
    private fun bindLike(entity: MovieCommentEntity?) {
        //点赞按钮
        likeCheckBox?.setOnCheckedChangeListener(null)
        // The listener was cleared first, so setting isChecked here does not send a like or
        // unlike; a null praise_count leaves the text null.
        val isPraise = entity?.is_praise ?: false
        likeCheckBox?.text = entity?.praise_count?.toUnit("点赞")
        likeCheckBox?.isChecked = isPraise
        likeCheckBox?.setOnCheckedChangeListener(PraiseCheckedListener(entity))
    }

    //点赞选中监听
    private inner class PraiseCheckedListener(var entity: MovieCommentEntity?) : CompoundButton.OnCheckedChangeListener {
        /**
         * Runs only for user taps, since bindLike detaches it during binding; logs "1" for a like
         * and "0" for an unlike.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            updatePraise(entity, isChecked)
            HomeArrivalLogManager.playerCommentPraise("", this@ItemCommentView.entity?.comment_id, this@ItemCommentView.entity?.user?.user_id?.toString(), if (isChecked) "1" else "0")
        }
    }

    /**
     * 绑定用户名的数据
     */
    private fun bindUserName() {
        userNameView?.let {
            // The author's name shows only when isUserValid returns true; otherwise the fixed
            // label 已注销 is used, and a null name shows as empty.
            val splName = if (entity?.user?.isUserValid() == true) {
                entity?.user?.user_name ?: ""
            } else {
                "已注销"
            }
            it.text = splName
        }
    }

    /**
     * 绑定评论内容的数据
     */
    private fun bindContent() {
        contentView?.let {
            it.requestLayout()
            val content = entity?.comment_content ?: ""
            // The text is limited to 5 lines with an open link, colored "#F42C2C" for the link
            // text, and the comment's own color privilege for the body.
            it.setContent(content)
            // 5行全文显示
            it.setLimitLineNumber(5)
            // <展开
            it.setKeyOpenText(true)
            it.setEnableShowClosed(false)
            it.setTextLoadAndCloseColor("#F42C2C")
            it.setTextColor(entity?.comment_color_privilege)
        }
    }


    //关注选中监听
    private inner class FollowCheckedListener(var entity: MovieCommentEntity?) : CompoundButton.OnCheckedChangeListener {
        /**
         * Unchecking is ignored, so this listener only ever sends a follow request, never an
         * unfollow.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (!isChecked) {
                return
            }
            val userId = entity?.user?.user_id ?: 0
            // 点击统计
            if (isDetailPage) {
                ActionLogManager.playerCommentDetailFollowUser(userId.toString(), "", entity?.comment_id, isChecked)
            } else {
                ActionLogManager.playerCommentListFollowUser(userId.toString(), "", entity?.comment_id, isChecked)
            }
            // 关注用户
            CommentsModel.requestFollowUser(userId, {
                ToastUtil.showToast(R.string.attention_success, 3000)
                entity?.is_follow = isChecked
                postDelayed({ followCheckBox?.visibility = GONE }, 500)
            }, { msg: String? ->
                followCheckBox?.isChecked = !isChecked
                ToastUtil.showToast(msg, 3000)
            })
        }
    }

    /**
     * 绑定评论回复的数据
     */
    private fun bindReplies(entity: MovieCommentEntity?) {
        //回复布局
        replyLayout?.visibility = GONE
        // Every reply row is hidden and cleared first, so a rebind with fewer replies shows no
        // leftover text.
        replyOneView?.visibility = GONE
        replyTwoView?.visibility = GONE
        replyMoreView?.visibility = GONE
        replyOneView?.text = ""
        replyTwoView?.text = ""
        replyMoreView?.text = ""

        //评论回复数量
        val replyCount = try {
            // response_count is a string; null gives 0, and a non-numeric value makes toInt throw,
            // which is caught and also gives 0.
            entity?.response_count?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        // 评论回复列表
        val commentList: List<MovieCommentEntity.ResponseComment> = entity?.response_comments ?: ArrayList()
        // This overrides the visibility set in setMode. The layout appears only in list mode with
        // a count above 0, even if response_comments is non-empty.
        replyLayout?.visibility = if (!isDetailPage && replyCount > 0) VISIBLE else GONE
        // Rows come from the list while the link uses the count, so a count of 5 with two listed
        // replies shows both rows plus "共5条回复 >".
        if (commentList.size == 1) {
            replyOneView?.let { bindReplyText(it, commentList[0]) }
        } else if (commentList.size >= 2) {
            replyOneView?.let { bindReplyText(it, commentList[0]) }
            replyTwoView?.let { bindReplyText(it, commentList[1]) }

            // The more link needs at least two listed replies and a count of 3 or more; count 3
            // gives "共3条回复 >".
            if (replyCount >= 3) {
                replyMoreView?.text = "共" + replyCount + "条回复" + " >"
                replyMoreView?.visibility = VISIBLE
            }
        }
    }

    /**
     * 用户名样式
     */
    private fun bindReplyText(textView: TextView?, replyBean: MovieCommentEntity.ResponseComment?) {
        // A missing or invalid user gives the prefix 已注销: instead of the name with a colon.
        val name = replyBean?.user?.let { if (it.isUserStatusValid()) "${it.user_name}:" else "已注销:" } ?: "已注销:"
        val content = replyBean?.response_content ?: ""
        val text = "$name$content"
        val style = TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(-2974388), null)
        val spannable = SpannableString(text)
        // The span colors only the name prefix including its colon, e.g. the first 4 characters of
        // "Tom:hi".
        spannable.setSpan(style, 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView?.text = spannable
        textView?.visibility = VISIBLE
    }

    /**
     * 初始化控件
     */
    private fun initViews(view: View) {
        //头像
        avatarView = view.findViewById(R.id.item_player_comment_list_head_img)
        //关注状态按钮
        followCheckBox = view.findViewById(R.id.item_player_comment_list_follow_state)
        //用户名
        userNameView = view.findViewById(R.id.item_player_comment_list_user_name)
        //评论时间
        timeView = view.findViewById(R.id.item_player_comment_list_time)
        //评论内容
        contentView = view.findViewById(R.id.item_player_comment_list_content)
        //评论图片列表
        imageList = view.findViewById(R.id.item_player_comment_list_imgs)
        //评论按钮
        commentButton = view.findViewById(R.id.item_player_comment_list_comment_btn)
        //点赞按钮
        likeCheckBox = view.findViewById(R.id.item_player_comment_list_like_btn)

        //评论回复布局
        replyLayout = view.findViewById(R.id.item_player_comment_list_reply_layout)
        replyOneView = view.findViewById(R.id.item_player_comment_list_reply_one)
        replyTwoView = view.findViewById(R.id.item_player_comment_list_reply_two)
        replyMoreView = view.findViewById(R.id.item_player_comment_list_reply_more_btn)

        // These views route through onClick, where the view id decides the action.
        avatarView?.setOnClickListener(this)
        commentButton?.setOnClickListener(this)
        userNameView?.setOnClickListener(this)
        timeView?.setOnClickListener(this)
        replyLayout?.setOnClickListener(this)
        contentView?.setOnClickListener(this)

        // Because inflate returned this row, tapping any spot without its own listener opens the
        // detail, but only in list mode.
        view.setOnClickListener {
            if (!isDetailPage) {
                openCommentDetail()
            }
        }
    }

    /**
     * 根据id点击
     */
    override fun onClick(v: View?) {
        // Views with any other id do nothing.
        when (v?.id) {
            R.id.item_player_comment_list_head_img, R.id.item_player_comment_list_user_name, R.id.item_player_comment_list_time -> {
                //头像
                openUserProfile()
            }

            // Tapping the content opens the reply dialog rather than the detail page, in both
            // modes.
            R.id.item_player_comment_list_content, R.id.item_player_comment_list_comment_btn -> {
                //回复按钮
                showSendDialog()
            }

            // Only reachable in list mode, since the reply layout is hidden on the detail page.
            R.id.item_player_comment_list_reply_layout -> {
                //回复布局
                openCommentDetail()
            }
        }
    }

    /**
     * The field must be set before the bind steps that read it, and setMode before bindFollow and
     * bindReplies read isDetailPage; isDetailPage defaults to false, which is list mode.
     */
    fun setData(entity: MovieCommentEntity?, isDetailPage: Boolean = false) {
        this.entity = entity
        setMode(isDetailPage)
        //绑定头像
        bindAvatar()
        //绑定关注按钮
        bindFollow(entity)
        //绑定用户名
        bindUserName()
        //评论时间
        if (TextUtils.isEmpty(entity?.created_at)) {
            // A null or empty created_at hides the time.
            timeView?.visibility = GONE
        } else {
            timeView?.visibility = VISIBLE
            timeView?.text = entity?.created_at ?: ""
        }
        //评论内容
        bindContent()
        //图片
        bindImages()
        //绑定点赞按钮
        bindLike(entity)
        //绑定回复按钮
        bindReplies(entity)
    }

    private fun setMode(isDetailPage: Boolean) {
        this@ItemCommentView.isDetailPage = isDetailPage
        // Detail mode hides the like button, comment button and reply layout; bindReplies later
        // sets the reply layout's final visibility.
        val v = if (isDetailPage) GONE else VISIBLE
        likeCheckBox?.visibility = v
        commentButton?.visibility = v
        replyLayout?.visibility = v
    }

    private fun bindImages() {
        //图片
        val imgs = entity?.images_url ?: ArrayList()
        // A null images_url is treated as an empty list, and the grid is hidden when there are no
        // images.
        imageList?.let {
            setupImageGrid(it, imgs)
        }
        imageList?.visibility = if (imgs.isEmpty()) GONE else VISIBLE
    }
}
