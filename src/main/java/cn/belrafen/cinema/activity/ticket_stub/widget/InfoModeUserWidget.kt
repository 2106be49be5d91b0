/*
 * Shows who owns a ticket stub: an avatar, gender styling, the nickname and a tip with the stub
 * count. The constructor calls setData(null), so the widget starts with the logged-in user's
 * details and a count of 0 until real data arrives.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.TicketStubMovieInfoEntity
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.WidgetAvatarCopyView

class InfoModeUserWidget : FrameLayout {
    private var mTipView : TextView? = null

    private var mUserPhotoView : WidgetAvatarCopyView? = null

    private var mUserName : TextView? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_ticket_stub_info_mode_user, this)

        mTipView = findViewById(R.id.widget_ticket_stub_info_mode_user_avatar_tip)
        mUserPhotoView = findViewById(R.id.widget_ticket_stub_info_mode_user_avatar)
        mUserName = findViewById(R.id.widget_ticket_stub_info_mode_user_name)
        setData(null)
    }

    fun setData(entity: TicketStubMovieInfoEntity? = null) {
        val userEntity = entity?.user_info
        val userInfo = LoginUserManager.getInstance().userInfo
        // The logged-in user's profile is the fallback. Any user_info on the entity replaces all
        // three values together, and the photo or name becomes empty where the entity lacks it.
        var  usPhoto = userInfo?.user_photo ?: ""
        var usGender = userInfo?.user_gender ?: ""
        var usName = userInfo?.getNickName() ?: ""
        if (userEntity != null) {
            usPhoto = userEntity.head_portrait ?: ""
            usGender = "${userEntity.gender}"
            usName = userEntity.nick_name ?: ""
        }
        // With no entity or no count, the tip shows 0.
        mTipView?.text = "解锁电子票根 ${entity?.ticket_stub_num ?: 0}"

        // The avatar view gets the URL and a loader that fetches it through GlideUtil with the
        // login placeholder drawable.
        mUserPhotoView?.loadAvatar(usPhoto) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView,usPhoto, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        mUserPhotoView?.handleGender(usGender, R.color.color_7dbeff, R.color.color_ff64a2)

        mUserName?.text = usName
    }
}
