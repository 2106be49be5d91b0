/*
 * Renders one reply row under a movie comment: it shows the author's avatar, a follow button, the
 * name, the reply text, the time, and a like toggle with its count. setData stores the parent
 * comment and the reply, then runs every bind step. Later clicks and toggles read those stored
 * fields. Each bind step detaches the checkbox listener before setting its checked state and then
 * reattaches it, so a reused row never sends a like or follow request just from being bound.
 * Liking updates the count on screen at once and sends the request alongside. A successful follow
 * hides the button after a short delay.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.stringNumAdd
import cn.belrafen.cinema.utils.stringNumMinus
import cn.belrafen.cinema.utils.toUnit
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.comments.dialog.PlayerCommentSendDialog
import cn.belrafen.cinema.view.comments.interfaces.OnReplyEventInterface
import cn.belrafen.cinema.view.comments.model.CommentsModel
import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.NewCommentBean
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * Clicks from the reply button and the avatar both arrive in onClick, which tells them apart by
 * view id.
 */
class ItemReplyOneView : FrameLayout, View.OnClickListener {
    /*评论的logTag*/
    private val TAG: String = ItemReplyOneView::class.java.simpleName

    /**
     * ## 作者的头像
     * */
    private var avatarView: WidgetAvatarView? = null
    /**
     * ## 关注的按钮
     * */
    private var followCheckBox: AppCompatCheckBox? = null
    /**
     * ## 作者的用户名
     * */
    private var userNameView: TextView? = null
    /**
     * ## 回复的内容
     * */
    private var replyContentView: TextView? = null
    /**
     * ## 回复的时间
     * */
    private var timeView: TextView? = null
    /**
     * ## 点赞按钮
     * */
    private var likeCheckBox: AppCompatCheckBox? = null
    /**
     * ## 回复按钮
     * */
    private var replyButton: TextView? = null

    /**
     * Set only by setData; supplies the user name shown after "回复" in the reply text.
     */
    private var parentEntity: MovieCommentEntity? = null
    /**
     * The reply being shown; every bind step, click and request reads this, so setData must run
     * before any interaction.
     */
    private var comment: NewCommentBean? = null


    /**
     * Inflating with this as the root attaches the layout as a child, so initViews can look up the
     * child views right after.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val contentView = LayoutInflater.from(context).inflate(R.layout.item_player_comment_detail_reply_one, this)
        initViews(contentView)
    }

    /***
     * 点赞操作改变状态
     */
    private fun updateLikeState(entity: NewCommentBean?, isChecked: Boolean) {
        // Logs the new state as "1" for liked and "0" for unliked before any request is sent.
        HomeArrivalLogManager.playerCommentDetailPraise(comment?.response_id, entity?.comment_id, entity?.user?.user_id.toString(), if (isChecked) "1" else "0")
        // Unliking cancels the praise and ignores the result. The count drops locally without
        // waiting for the server, so a failed request leaves the screen out of step with the
        // server.
        if (!isChecked) {
            getApiServiceInstance().cancelCommentaryReplyPraise(comment?.response_id).enqueue(IgnoreResultCallback)
            entity?.praise_count = entity?.praise_count?.stringNumMinus()
            likeCheckBox?.text = entity?.praise_count?.toUnit("点赞")
            entity?.is_praise = isChecked
        } else {
            //请求回复点赞接口
            CommentsModel.requestReplyLike(comment?.response_id, comment?.user?.user_id)
            // Liking mirrors the branch above: the count is incremented and shown again through
            // toUnit with the "点赞" label.
            entity?.praise_count = entity?.praise_count?.stringNumAdd()
            likeCheckBox?.text = entity?.praise_count?.toUnit("点赞")
            entity?.is_praise = isChecked
        }
    }

    /**
     * 展示回复框
     */
    private fun showReplyDialog() {
        val dialog = PlayerCommentSendDialog(context, 5)
        dialog.onClickSendListener = object : PlayerCommentSendDialog.OnClickSendInterface {
            override fun onClickSend(text: String?) {
                ActionLogManager.playerCommentDetailReply(comment?.response_id, comment?.user?.user_id?.toString())
                // The send result is passed on only through onEventListener; if no listener is
                // set, a successful reply is not reported to anything outside this view.
                CommentsModel.requestReplyToReview(comment, text) { bean: NewCommentBean?, data: NewCommentBean.ReplyCommentInfo ->
                    onEventListener?.onReplySuccess(bean, data)
                }
            }
        }
        // Passes the reply author's name so the dialog knows who is being answered.
        dialog.show(false, comment?.user?.user_name)
    }

    var onEventListener: OnReplyEventInterface? = null

    /**
     * ## 绑定是否展示关注按钮
     * ## 设置关注按钮的状态
     * */
    private fun bindFollowState(entity: NewCommentBean?) {
        //获取是否关注，如果已经关注，就显示隐藏
        val isFollowed: Boolean = if (comment?.is_follow == true) {
            // Also counts as followed when the reply author is the logged-in user, so the button
            // is hidden and nobody can follow themselves.
            true
        } else comment?.user?.user_id == UserInfoGlobal.getInstance().userId
        // Detached first so that setting isChecked below cannot fire FollowChangeListener and send
        // a follow request during binding.
        followCheckBox?.setOnCheckedChangeListener(null)
        //设置状态
        followCheckBox?.isChecked = isFollowed
        //判断当前显示 或者 不显示
        followCheckBox?.visibility = if (isFollowed) View.GONE else View.VISIBLE
        //重新绑定监听器，便于new entity
        followCheckBox?.setOnCheckedChangeListener(FollowChangeListener(entity))
    }

    /**
     * ## 设置Is点赞
     * ## 绑定点赞的监听器
     * */
    private fun bindLikeState(entity: NewCommentBean?) {
        // Same detach, set and reattach order as the follow button, so binding a liked reply sends
        // no praise request.
        likeCheckBox?.setOnCheckedChangeListener(null)
        likeCheckBox?.isChecked = comment?.is_praise == true
        likeCheckBox?.text = entity?.praise_count?.toUnit("点赞")
        likeCheckBox?.setOnCheckedChangeListener(OnLikeChangeListener(entity))
    }

    /**
     * ## 显示用户的头像
     * */
    private fun bindAvatar(entity: NewCommentBean?) {
        val user = comment?.user
        // Fills the URL size placeholders: the avatar gets 80 and the widget gets the 68.getDp()
        // value. A missing URL becomes an empty string.
        val avatarUrl = (user?.avatar_url?.replace("<width>", "80")?.replace("<height>", "80")) ?: ""
        val widgetUrl = user?.widget_url?.replace("<width>", 68.getDp().toString())?.replace("<height>", 68.getDp().toString()) ?: ""
        avatarView?.run {
            // A missing gender falls back to "1".
            handleGender((user?.user_gender) ?: "1")
            // The loader ignores the URL and size it is handed and loads the captured avatarUrl,
            // with userphoto_login as both placeholder and error image.
            loadAvatar(avatarUrl) { imageView: ImageView, _: String, _: Int, _: Int ->
                GlideUtil.loadUrl(
                    imageView,
                    avatarUrl,
                    R.drawable.userphoto_login,
                    R.drawable.userphoto_login
                )
            }

            loadWidget(widgetUrl) { imageView: ImageView, _: String, _: Int?, _: Int? ->
                GlideUtil.loadUrl(imageView, widgetUrl)
            }
        }
    }

    /**
     * ## 设置评论内容
     * */
    private fun bindReplyContent() {
        val reviewContent = comment?.response_content ?: ""
        val userName = parentEntity?.user?.user_name?:""
        // Without a parent user name the reply is shown plain. Otherwise it becomes "回复 name
        // ：content" in three colours. For name "Ann" and content "hi": userNameStart=3,
        // contentStart=8, and the length is 10, giving spans [0,3), [3,8) and [8,10).
        if (TextUtils.isEmpty(userName)) {
            replyContentView?.text = reviewContent
        } else {
            val sb = SpannableStringBuilder()
            sb.append("回复 ")
            val userNameStart = sb.length
            sb.append(userName)
            sb.append(" ：")
            val contentStart = sb.length
            sb.append(reviewContent)
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#9F9F9F")), 0, userNameStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#777777")), userNameStart, contentStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#CCCCCC")), contentStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            replyContentView?.text = sb
        }
    }

    /**
     * ## 绑定时间
     * */
    private fun bindTime() {
        // The timestamp is shown exactly as received, with no formatting.
        val timeText = comment?.created_at ?: ""
        timeView?.text = timeText
    }

    /**
     * ## 绑定用户名
     * */
    private fun bindUserName() {
        val userName = comment?.user?.user_name ?: ""
        userNameView?.text = userName
    }

    /**
     * ## 初始化View
     * */
    private fun initViews(view: View) {
        avatarView = view.findViewById(R.id.item_player_comment_detail_head_img)
        followCheckBox = view.findViewById(R.id.item_player_comment_detail_follow_state)
        userNameView = view.findViewById(R.id.item_player_comment_detail_user_name)
        replyContentView = view.findViewById(R.id.item_player_comment_detail_reply_content)
        timeView = view.findViewById(R.id.item_player_comment_detail_time)
        replyButton = view.findViewById(R.id.item_player_comment_detail_reply_btn)
        likeCheckBox = view.findViewById(R.id.item_player_comment_detail_like_btn)
        // Only these two views get clicks; the like and follow checkboxes are handled through
        // their checked-change listeners.
        replyButton?.setOnClickListener(this)
        avatarView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_player_comment_detail_reply_btn -> {
                showReplyDialog()
                // The click is logged after the dialog opens, using comment_id, while the like and
                // send logs use response_id.
                ActionLogManager.playerCommentClickReply(comment?.comment_id, comment?.user?.user_id?.toString())
            }
            // A missing user id is passed as 0.
            R.id.item_player_comment_detail_head_img -> IntentUtil.jumpFriendsInfoActivityForPlayer(context, comment?.user?.user_id
                    ?: 0)
        }
    }


    /**
     * Holds the reply captured at bind time, so a toggle updates that object even if the row is
     * bound again later.
     */
    inner class OnLikeChangeListener(var entity: NewCommentBean?) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            updateLikeState(entity, isChecked)
        }
    }

    //关注按钮监听
    private inner class FollowChangeListener(var entity: NewCommentBean?) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Unchecking is ignored, so no unfollow request exists. The button is normally hidden
            // once a follow succeeds.
            if (!isChecked) {
                return
            }
            //取关不处理 暂时
            CommentsModel.requestFollowUser(entity?.user?.user_id, {
                ToastUtil.showToast(R.string.attention_success, 3000)
                entity?.is_follow = isChecked
                // Waits 500 ms so the checked state is visible briefly before the button
                // disappears.
                postDelayed({ followCheckBox?.visibility = View.GONE }, 500)
            }, {
                // Reverts to unchecked. The listener is still attached, so this re-enters
                // onCheckedChanged with false, which returns early above without another request.
                followCheckBox?.isChecked = !isChecked
                ToastUtil.showToast(it, 3000)
            })
        }
    }

    //----------------------- 对外方法，绑定数据 --------------------------------

    /**
     * ## 绑定数据
     * */
    fun setData(parentEntity: MovieCommentEntity?, entity: NewCommentBean?) {
        this.parentEntity = parentEntity
        this.comment = entity
        //1,绑定头像
        bindAvatar(entity)
        //2,绑定关注状态
        bindFollowState(entity)
        //3,绑定用户名
        bindUserName()
        //4,绑定回复内容
        bindReplyContent()
        //5,绑定时间
        bindTime()
        //6,绑定点赞状态
        bindLikeState(entity)
    }


}
