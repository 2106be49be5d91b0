/*
 * A FrameLayout row that inflates a reply layout and renders one reply to a comment: avatar with
 * widget frame, author name, content prefixed by the replied-to user's name, and creation time.
 * Callers set onEventListener, then call setData with the parent comment and the reply; setData
 * stores both, and every bind step and click handler reads only those stored fields. Tapping the
 * reply button opens a send dialog whose send callback logs, posts a reply-to-reply through
 * CommentsModel and forwards the result to onEventListener. Tapping the avatar opens the author's
 * profile page.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.interfaces.OnReplyEventInterface
import cn.belrafen.cinema.view.comments.model.CommentsModel

import com.welrafen.api.connect.entity.NewCommentBean
import com.belrafen.basic.view.screen.getDp

/**
 * 回复评论item
 * 回复xxxx：这里是评论内容
 */

class ItemReplyTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    private var avatarView: WidgetAvatarView? = null
    private var followCheckBox: AppCompatCheckBox? = null
    private var userNameView: TextView? = null
    private var likeCheckBox: AppCompatCheckBox? = null
    private var replyContentView: TextView? = null
    private var timeView: TextView? = null
    /**
     * Receives the result of requestReplyToReply; while it is null, that result is dropped.
     */
    var onEventListener: OnReplyEventInterface? = null
    private var replyInfo: NewCommentBean.ReplyCommentInfo? = null
    private var replyButton: TextView? = null
    /**
     * Parent comment of this reply; it is passed with replyInfo when a reply to this reply is
     * sent.
     */
    private var parentEntity: NewCommentBean? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflating with this as root attaches the layout's children to this FrameLayout, so
        // findViewById on the returned view finds them.
        val contentView = LayoutInflater.from(context).inflate(R.layout.item_player_comment_detail_reply_two, this)
        initViews(contentView)
    }

    private fun initViews(view: View) {
        avatarView = view.findViewById(R.id.item_player_comment_detail_head_img)
        followCheckBox = view.findViewById(R.id.item_player_comment_detail_follow_state)
        userNameView = view.findViewById(R.id.item_player_comment_detail_user_name)
        replyContentView = view.findViewById(R.id.item_player_comment_detail_reply_content)
        timeView = view.findViewById(R.id.item_player_comment_detail_time)
        replyButton = view.findViewById(R.id.item_player_comment_detail_reply_btn)
        likeCheckBox = view.findViewById(R.id.item_player_comment_detail_like_btn)
        replyButton?.setOnClickListener(this)
        avatarView?.setOnClickListener(this)
    }

    /**
     * Clicks read the stored fields too, so before setData they fall back to null ids or user id
     * 0.
     */
    fun setData(parentEntity: NewCommentBean?, entity: NewCommentBean.ReplyCommentInfo?) {
        this.parentEntity = parentEntity
        this.replyInfo = entity
        bindAvatar()
        bindUserName()
        bindReplyContent()
        bindTime()
    }

    private fun bindAvatar() {
        // Both URLs carry <width> and <height> placeholders: the avatar gets a fixed 80 while the
        // widget gets getDp(68); a missing URL becomes an empty string.
        val userHeaderUrl = replyInfo?.user?.avatar_url?.replace("<width>", 80.toString())?.replace("<height>", 80.toString()) ?: ""
        var liveHeadWidgetUrl = replyInfo?.user?.widget_url?.replace("<width>", getDp(68).toString())?.replace("<height>", getDp(68).toString()) ?: ""

        // A missing gender falls back to "1".
        avatarView?.handleGender(replyInfo?.user?.user_gender ?: "1")
        // The lambda ignores its extra arguments and loads the URL through Glide, with
        // userphoto_login as both placeholder and error image.
        avatarView?.loadAvatar(userHeaderUrl) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, userHeaderUrl, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        avatarView?.loadWidget(liveHeadWidgetUrl) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, liveHeadWidgetUrl)
        }
    }

    private fun bindUserName() {
        userNameView?.setText(replyInfo?.user?.user_name ?: "")
    }

    private fun bindReplyContent() {
        var content = ""
        var userName = replyInfo?.reply_user?.reply_user_name ?: ""
        val builder = SpannableStringBuilder()
        content = replyInfo?.reply_content ?: ""
        // Without a replied-to user name, the plain content is shown without any colour spans.
        if (TextUtils.isEmpty(userName)) {
            replyContentView?.setText(content)
        } else {
            builder.append("回复")
            builder.append(userName)
            builder.append(" ：")
            // The prefix ends here: for the name "Ann" it is 2+3+2 = 7 characters, so characters 0
            // to 6 get #777777 and the content from index 7 gets #cccccc.
            var indexUserName = builder.length
            builder.append(content)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#777777")), 0, indexUserName, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#cccccc")),indexUserName, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            replyContentView?.setText(builder)
        }
    }

    private fun bindTime() {
        timeView?.setText(replyInfo?.created_at ?: "")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //回复
            R.id.item_player_comment_detail_reply_btn -> {
                showReplyDialog()
                // The click is logged after the dialog is shown; a missing user id is logged as
                // null.
                ActionLogManager.playerCommentClickReply(replyInfo?.comment_id, replyInfo?.user?.user_id?.toString())
            }

            R.id.item_player_comment_detail_head_img -> {
                // A missing user id is passed as 0.
                IntentUtil.jumpFriendsInfoActivityForPlayer(context, replyInfo?.user?.user_id?: 0)
            }

            else -> {
            }
        }
    }

    private fun showReplyDialog() {
        val dialog = PlayerCommentSendDialog(context, 5)
        dialog.setOnClickSendListener(object : PlayerCommentSendDialog.OnClickSendInterface {
            override fun onClickSend(commentsContent: String?) {
                // Sending logs response_id first, then posts the reply with the parent comment,
                // the typed text and this reply.
                ActionLogManager.playerCommentDetailReply(replyInfo?.response_id, replyInfo?.user?.user_id?.toString())
                CommentsModel.requestReplyToReply(parentEntity, commentsContent, replyInfo) { bean, data ->
                    onEventListener?.onReplySuccess(bean, data)
                }
            }
        })
        // The reply author's name is passed to the dialog; a missing name passes null.
        dialog.show(false, replyInfo?.user?.user_name)
    }
}
