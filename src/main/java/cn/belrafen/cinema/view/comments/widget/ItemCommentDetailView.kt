/*
 * Renders one movie comment row, used both in a comment list and on a comment detail page. The
 * constructor inflates the layout and wires the click listeners once. Each setData call stores the
 * entity, sets list or detail mode, and then rebinds every section. Clicks, follow and like
 * toggles read the stored entity and the detailPage flag. Follow and like also write their new
 * state back onto the entity. Sent replies reach the host through onReviewToCommentInterface.
 */
package cn.belrafen.cinema.view.comments.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.stringNumAdd
import cn.belrafen.cinema.utils.stringNumMinus
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.adapter.PlayerCommentPicAdapter
import cn.belrafen.cinema.view.comments.base.startViewChild
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.model.CommentsModel
import cn.belrafen.cinema.view.comments.page.CommentDetailView
import cn.belrafen.cinema.view.comments.page.ImagePreviewView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * Suppresses the lint warning for text built by concatenation, as the reply count label in
 * initReply is.
 */
@SuppressLint("SetTextI18n")
class ItemCommentDetailView : FrameLayout, View.OnClickListener {
    /**
     * The comment currently shown. It is replaced on each setData call and read by the click
     * handlers, so a click acts on the most recently bound entity.
     */
    private var commentEntity: MovieCommentEntity? = null
    /**
     * True when the row sits on the detail page. Only setMode writes it; the root click, reply
     * layout, follow, send and profile handlers read it to pick list or detail behavior and
     * logging.
     */
    private var detailPage: Boolean = false

    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        // The row takes its parent's full width and only the height its content needs.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Inflating with this as root attaches the layout's views directly to this FrameLayout, so
        // findViewById on root finds them.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_player_comments_detail_item, this)
        bindViews(root)
    }

    private fun bindViews(root: View) {
        ivAvatar = root.findViewById<WidgetAvatarView>(R.id.item_player_comment_list_head_img)
        cbFollow = root.findViewById<AppCompatCheckBox>(R.id.item_player_comment_list_follow_state)
        tvUserName = root.findViewById<TextView>(R.id.item_player_comment_list_user_name)
        tvTime = root.findViewById<TextView>(R.id.item_player_comment_list_time)
        rvImages = root.findViewById<RecyclerView>(R.id.item_player_comment_list_imgs)
        tvComment = root.findViewById<TextView>(R.id.item_player_comment_list_comment_btn)
        cbLike = root.findViewById<AppCompatCheckBox>(R.id.item_player_comment_list_like_btn)
        tvContentSimple = root.findViewById<TextView>(R.id.item_player_comment_list_content_simple)
        // Captured once so bindContent can restore it before applying a per-comment color;
        // otherwise a reused row would keep the previous comment's privilege color.
        defaultContentColor = tvContentSimple?.textColors
        llReplyAll = root.findViewById<LinearLayout>(R.id.item_player_comment_list_reply_layout)
        tvReplyOne = root.findViewById<TextView>(R.id.item_player_comment_list_reply_one)
        tvReplyTwo = root.findViewById<TextView>(R.id.item_player_comment_list_reply_two)
        tvReplyMore = root.findViewById<TextView>(R.id.item_player_comment_list_reply_more_btn)

        vCommentArea = root.findViewById(R.id.vCommentArea)
        // This lookup uses !!, so the layout must contain vCommentArea; the other views are
        // reached through safe calls.
        vCommentArea!!.setOnClickListener(this)
        ivAvatar?.setOnClickListener(this)

        tvComment?.setOnClickListener(this)
        tvUserName?.setOnClickListener(this)
        tvTime?.setOnClickListener(this)
        llReplyAll?.setOnClickListener(this)
        // Tapping the row itself opens the reply page only in list mode, since in detail mode the
        // row is already shown on that page.
        root.setOnClickListener {
            if (!detailPage) {
                openReplyPage()
            }
        }
    }

    /**
     * Dispatches by view id. The like and follow boxes are not handled here; their checked
     * listeners handle them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.vCommentArea -> showSendDialog()

            R.id.item_player_comment_list_comment_btn -> showSendDialog()

            R.id.item_player_comment_list_head_img, R.id.item_player_comment_list_user_name, R.id.item_player_comment_list_time -> openUserProfile()

            R.id.item_player_comment_list_reply_layout -> openReplyPage()
        }
    }

    /**
     * Safe to call again when a row is reused. setMode runs first because initReply and the follow
     * and send handlers read detailPage. A null entity leaves empty texts and hides the images and
     * replies.
     */
    fun setData(entity: MovieCommentEntity?, isDetailPage: Boolean = false) {
        commentEntity = entity
        setMode(isDetailPage)

        bindAvatar()
        initFollow(entity)
        bindUserName()
        tvTime?.text = commentEntity?.created_at ?: ""
        bindContent()
        bindImages()
        initCommentBtn(entity)
        initReply(entity)
    }

    private fun bindAvatar() {
        // The width and height placeholders are replaced with a fixed 80 for the avatar. The
        // widget frame uses 68 through getDp, so its size follows screen density. A missing URL
        // becomes an empty string.
        val avatarUrl = commentEntity?.user?.avatar_url
            ?.replace("<width>", "80")
            ?.replace("<height>", "80")
            ?: ""

        val widgetUrl = commentEntity?.user?.widget_url?.replace("<width>", 68.getDp().toString())?.replace("<height>", 68.getDp().toString()) ?: ""


        ivAvatar?.let {
            // Gender defaults to "1" when the user or the gender is absent.
            it.handleGender(commentEntity?.user?.user_gender ?: "1")
            // The login user photo drawable serves as both the placeholder and the error image.
            it.loadAvatar(avatarUrl) { imageView, _, _, _ ->
                GlideUtil.loadUrl(
                    imageView,
                    avatarUrl,
                    R.drawable.userphoto_login,
                    R.drawable.userphoto_login
                )
            }
            it.loadWidget(widgetUrl) { imageView, _, _, _ ->
                GlideUtil.loadUrl(imageView, widgetUrl)
            }
        }
    }

    /**
     * Captures the entity at bind time, so the asynchronous result writes is_follow onto that
     * entity.
     */
    private inner class FollowCheckedListener(var m: MovieCommentEntity?) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Only the checking transition sends a follow request; unchecking returns here without
            // logging or a network call.
            if (!isChecked) return

            // A missing user id falls back to 0, which is still logged and sent.
            val userId = m?.user?.user_id ?: 0
            if (detailPage) {
                ActionLogManager.playerCommentDetailFollowUser(userId.toString(), "", m?.comment_id, isChecked)
            } else {
                ActionLogManager.playerCommentListFollowUser(userId.toString(), "", m?.comment_id, isChecked)
            }

            // On failure the box is reset to unchecked. Because unchecked events return early,
            // that reset sends no second request.
            CommentsModel.requestFollowUser(userId, {
                ToastUtil.showToast(R.string.attention_success, 3000)
                m?.is_follow = isChecked

                // Hides the box half a second later, so the checked state is visible briefly
                // before it disappears.
                postDelayed({ cbFollow?.visibility = View.GONE }, 500L)
            }, { msg ->
                cbFollow?.isChecked = !isChecked
                ToastUtil.showToast(msg, 3000)
            })
        }
    }

    private fun initFollow(m: MovieCommentEntity?) {
        // The listener is detached before isChecked is set; otherwise binding an already-followed
        // user would fire onCheckedChanged and send a follow request.
        cbFollow?.setOnCheckedChangeListener(null)

        // 关注状态
        val isFollower: Boolean = m.let {
            // The current user's own comments count as followed, so the follow box is hidden for
            // them.
            m?.is_follow == true || m?.user?.user_id == UserInfoGlobal.getInstance().userId
        }
        // 是否展示关注
        cbFollow?.isChecked = isFollower
        cbFollow?.visibility = if (isFollower) View.GONE else View.VISIBLE

        cbFollow?.setOnCheckedChangeListener(FollowCheckedListener(m))
    }

    private fun bindUserName() {
        // A missing user, or one failing isUserValid, shows the fixed deactivated-account label
        // instead of a name.
        tvUserName?.text =
            if (commentEntity?.user != null && commentEntity?.user!!.isUserValid()) {
                commentEntity?.user?.user_name ?: ""
            } else {
                "已注销"
            }
    }

    private fun bindContent() {
        tvContentSimple?.text = commentEntity?.comment_content ?: ""
        // Resets to the captured default first, so the privilege color, when present, is the only
        // override.
        defaultContentColor?.let { tvContentSimple?.setTextColor(it) }
        // A malformed color string makes parseColor throw. The exception is caught and the text
        // keeps its default color.
        commentEntity?.comment_color_privilege?.let {
            try {
                tvContentSimple?.setTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun bindImages() {
        // A null image list is treated as empty, which hides the grid.
        val imgs = commentEntity?.images_url ?: arrayListOf()
        rvImages?.let { setupImageGrid(it, imgs) }
        rvImages?.visibility = if (imgs.isEmpty()) GONE else VISIBLE
    }

    private fun setupImageGrid(rv: RecyclerView?, imgs: List<String>) {
        // The column count follows the image count. One image gives 1 column; 3 or 4 images give 2
        // columns; 5 or more give 3 columns.
        val spanCount = when (imgs.size) {
            0, 1 -> 1
            in 2..4 -> 2
            else -> 3
        }
        // A new adapter and layout manager are created on every bind.
        val adapter = PlayerCommentPicAdapter()
        rv?.layoutManager = GridLayoutManager(context, spanCount)
        rv?.adapter = adapter

        adapter.setNewData(imgs)
        // Passes the whole list and the tapped index, so the preview opens at that image.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, i: Int ->
            this@ItemCommentDetailView.startViewChild(ImagePreviewView::class.java, Pair(imgs, i))
        }
    }

    /**
     * Unlike follow, both checking and unchecking act here. Each toggle updates the count and is
     * logged with "1" or "0".
     */
    private inner class PraiseCheckedListener(var item: MovieCommentEntity?) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            onPraiseChanged(item, isChecked)
            ActionLogManager.playerCommentPraise(
                "",
                commentEntity?.comment_id,
                commentEntity?.user?.user_id?.toString(),
                if (isChecked) "1" else "0"
            )
        }
    }

    /**
     * Set by the host to receive the reply returned after sendReview succeeds; when null, a
     * successful reply is not reported.
     */
    var onReviewToCommentInterface: OnReviewToCommentInterface? = null

    interface OnReviewToCommentInterface {
        fun onReviewSuccess(data: MovieCommentEntity.ResponseComment)
    }

    private fun initCommentBtn(m: MovieCommentEntity?) {
        // Detached for the same reason as in initFollow: setting isChecked below must not send a
        // like request.
        cbLike?.setOnCheckedChangeListener(null)
        // A null entity leaves the box unchecked.
        val isALike: Boolean = m != null && m.is_praise
        cbLike?.text = m?.praise_count?.toUnit("点赞")
        cbLike?.isChecked = isALike
        cbLike?.setOnCheckedChangeListener(PraiseCheckedListener(m))
    }

    /**
     * The request fires and the count and is_praise change locally at once, without waiting for a
     * result. An unlike result is discarded through IgnoreResultCallback.
     */
    private fun onPraiseChanged(item: MovieCommentEntity?, isChecked: Boolean) {
        if (!isChecked) {
            getApiServiceInstance().cancelCommentaryPraise(item?.comment_id).enqueue(
                IgnoreResultCallback
            )
            item?.praise_count = item?.praise_count?.stringNumMinus()
            item?.is_praise = isChecked
            cbLike?.text = item?.praise_count?.toUnit("点赞")
        } else {
            CommentsModel.requestCommentLike(commentEntity?.comment_id, commentEntity?.user?.user_id)

            item?.praise_count = item?.praise_count?.stringNumAdd()
            item?.is_praise = isChecked
            cbLike?.text = item?.praise_count?.toUnit("点赞")
        }
    }

    private fun initReply(m: MovieCommentEntity?) {

        // Everything is hidden and cleared first, so a reused row shows no replies from a previous
        // comment.
        llReplyAll?.visibility = View.GONE
        tvReplyOne?.visibility = View.GONE
        tvReplyTwo?.visibility = View.GONE
        tvReplyMore?.visibility = View.GONE

        tvReplyOne?.text = ""
        tvReplyTwo?.text = ""
        tvReplyMore?.text = ""


        // response_count is parsed from text; a non-numeric value is caught and counts as 0, which
        // hides the reply layout.
        val commentCount = try {
            m?.response_count?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        val replyList = m?.response_comments ?: ArrayList()

        // Overrides the visibility setMode gave llReplyAll. In detail mode it stays hidden; in
        // list mode it shows only when the count is above zero.
        llReplyAll?.visibility =
            if (detailPage || commentCount <= 0)
                GONE
            else
                VISIBLE

        // At most two previews are shown, and the more label depends on the count, not the list
        // size. With a count of "5" and three listed replies, two are shown and the label shows 5.
        // With a count of 2 and two replies, no label appears.
        if (replyList.size == 1) {
            bindReplyText(tvReplyOne, replyList[0])
        } else if (replyList.size >= 2) {
            bindReplyText(tvReplyOne, replyList[0])
            bindReplyText(tvReplyTwo, replyList[1])
            if (commentCount >= 3) {
                tvReplyMore?.setText("共" + commentCount + "条回复" + " >")
                tvReplyMore?.visibility = View.VISIBLE
            }
        }
    }

    private fun bindReplyText(reply: TextView?, item: MovieCommentEntity.ResponseComment?) {
        // A user failing isUserStatusValid, or a missing user, gets the deactivated label with a
        // trailing colon.
        val name = if (item?.user?.isUserStatusValid() == true) {
            item.user?.user_name + ":"
        } else {
            "已注销:"
        }
        val wholeText = name + (item?.response_content ?: "")
        val textColor = ColorStateList.valueOf(0xFFD29D4C.toInt())
        val content = SpannableString(wholeText)
        // Only the name prefix, colon included, gets the fixed color. For "Ann:hi", characters 0
        // through 3 are colored and "hi" keeps the view's color.
        content.setSpan(TextAppearanceSpan(null, 0, 0, textColor, null), 0, name.length, 33)
        reply?.text = content
        reply?.visibility = View.VISIBLE
    }

    /**
     * If starting the child view throws, the exception is printed and the reply log call is
     * skipped.
     */
    private fun openReplyPage() {
        try {
            startViewChild(CommentDetailView::class.java, commentEntity)
            ActionLogManager.playerCommentReply(commentEntity?.comment_id, commentEntity?.user?.user_id?.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSendDialog() {
        // Missing ids fall back to 0. commentId stays typed as Any and is converted to a string
        // only when sending.
        val userId: Int = commentEntity?.user?.user_id ?: 0
        val commentId: Any = commentEntity?.comment_id ?: 0
        if (detailPage) {
            ActionLogManager.playerCommentDetailClickSendCommentBtn(commentEntity?.comment_id, userId.toString())
        } else {
            ActionLogManager.playerCommentClickSendCommentBtn(commentEntity?.comment_id, userId.toString())
        }

        val dialog = PlayerCommentSendDialog(context, 5)
        dialog.setOnClickSendListener(object : PlayerCommentSendDialog.OnClickSendInterface {
            // The send uses the ids captured when the dialog opened, not the values present at
            // send time.
            override fun onClickSend(textContext: String?) {
                sendReview(userId, commentId.toString(), textContext)
            }
        })
        dialog.show(false, commentEntity?.user?.user_name)
    }

    /**
     * On success the result is converted to a reply and passed to the host; no failure callback is
     * given here.
     */
    private fun sendReview(userId: Int, commentId: String, textContext: String?) {
        CommentsModel.requestReviewToComment(
            textContext,
            userId,
            commentId,
            { commentsResultEntity, response ->
                onReviewToCommentInterface?.onReviewSuccess(commentsResultEntity.toResponseComment())
            }
        )
    }

    /**
     * A missing user id falls back to 0 for both the log and the profile jump.
     */
    private fun openUserProfile() {
        val userId = commentEntity?.user?.user_id ?: 0

        if (detailPage) {
            ActionLogManager.playerCommentDetailJumpToOtherUser("", commentEntity?.comment_id, userId.toString())
        } else {
            ActionLogManager.playerCommentJumpToOtherUserCenter("", commentEntity?.comment_id, userId.toString())
        }
        IntentUtil.jumpFriendsInfoActivityForPlayer(context, userId)
    }

    /**
     * Produces two opposite visibilities. Detail mode shows vCommentArea and tvContentSimple and
     * hides cbLike, tvComment and llReplyAll; list mode does the reverse. initReply may change
     * llReplyAll again afterwards.
     */
    private fun setMode(detail: Boolean) {
        detailPage = detail
        val sendBtnGone = if (detail) GONE else VISIBLE
        val sendBtnVisible = if (detail) VISIBLE else GONE
        vCommentArea?.visibility = sendBtnVisible
        cbLike?.visibility = sendBtnGone
        tvComment?.visibility = sendBtnGone
        llReplyAll?.visibility = sendBtnGone

        tvContentSimple?.visibility = sendBtnVisible
    }

    /**
     * Bound once in bindViews; the views are nullable and reached through safe calls, except
     * vCommentArea in bindViews.
     */
    private var vCommentArea: View? = null
    private var ivAvatar: WidgetAvatarView? = null
    private var tvUserName: TextView? = null
    private var tvTime: TextView? = null
    private var rvImages: RecyclerView? = null
    private var tvComment: TextView? = null
    private var cbLike: AppCompatCheckBox? = null
    private var cbFollow: AppCompatCheckBox? = null
    private var tvContentSimple: TextView? = null
    private var defaultContentColor: ColorStateList? = null
    private var llReplyAll: LinearLayout? = null
    private var tvReplyOne: TextView? = null
    private var tvReplyTwo: TextView? = null
    private var tvReplyMore: TextView? = null

}
