/*
 * Shows a friend's name and avatar in a horizontal menu panel and turns its button clicks into
 * calls on an OnFriendInfoViewEventCallback. The constructor inflates the layout and binds the
 * views. show then stores the RtcJoinChannelResultEntity whose userId and seatId the exit and
 * replace-seat clicks pass on. Tapping the background or close icon logs the event and asks the
 * parent to dismiss, and dismiss drops the callback so that later clicks reach no one.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import java.io.Serializable

class FriendInfoView constructor(context: Context, attrs: AttributeSet? = null) : BaseChildViewLayout(context, attrs), View.OnClickListener {

    var onFriendInfoViewEventCallback: OnFriendInfoViewEventCallback? = null

    /**
     * This stays null until show receives an entity, so a click before that passes null ids to the
     * callback.
     */
    private var mUserInfoEntity: RtcJoinChannelResultEntity? = null

    private var mLayout: ConstraintLayout? = null
    private var mBtnTitleClose: ImageView? = null
    private var mBtnExitForHim: TextView? = null
    private var mBtnReplaceSeat: TextView? = null
    private var mTextUsername: TextView? = null
    private var mAvatarView: WidgetAvatarCopyView? = null

    init {
        // Inflation has to come before initView, because each findViewById there searches the
        // layout just attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_info_horizontal, this)
        initView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////
    private fun initView() {
        mLayout = findViewById(R.id.view_lover_friend_menu_info_layout)
        mBtnTitleClose = findViewById(R.id.view_lover_friend_menu_info_close)
        mBtnExitForHim = findViewById(R.id.view_lover_friend_menu_info_btn_exit)
        mBtnReplaceSeat = findViewById(R.id.view_lover_friend_menu_info_btn_replace)
        mTextUsername = findViewById(R.id.view_lover_friend_menu_info_username)
        mAvatarView = findViewById(R.id.view_lover_friend_menu_info_avater)

        // The root layout is clickable too, so a tap on the panel that no button takes counts as a
        // close.
        mLayout?.setOnClickListener(this)
        mBtnTitleClose?.setOnClickListener(this)
        mBtnExitForHim?.setOnClickListener(this)
        mBtnReplaceSeat?.setOnClickListener(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    override fun dismiss() {
        // 释放资源
        onFriendInfoViewEventCallback = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_lover_friend_menu_info_layout,
            R.id.view_lover_friend_menu_info_close -> {
                // 点击关闭
                LoverLogManager.reportFriendInfoClickFinish()
                // The event is logged before closing is handed to the parent; the callback is not
                // told about a close.
                dismissParent()
            }
            // Both action buttons do nothing while the callback is null, which includes any time
            // after dismiss has cleared it.
            R.id.view_lover_friend_menu_info_btn_exit -> {
                // 他退房
                onFriendInfoViewEventCallback?.onClickExitForHim(mUserInfoEntity?.userId)
            }
            R.id.view_lover_friend_menu_info_btn_replace -> {
                // 更换座位
                onFriendInfoViewEventCallback?.onClickReplaceSeat(mUserInfoEntity?.userId,mUserInfoEntity?.seatId)
            }
        }
    }

    override fun show(data: Serializable?) {
        // Any other type, including null, is ignored, and the previously shown user stays on
        // screen.
        if (data !is RtcJoinChannelResultEntity) {
            return
        }
        mUserInfoEntity = data
        // A missing name clears the label.
        mTextUsername?.text = data.userName ?: ""
        // The avatar reads from the entity stored just above, so the name and the picture always
        // come from the same user.
        mAvatarView?.loadImage(mUserInfoEntity?.userHeadPortraitUrl, mUserInfoEntity?.userGender, mUserInfoEntity?.userHeadPortraitWidgetUrl)
    }

}
