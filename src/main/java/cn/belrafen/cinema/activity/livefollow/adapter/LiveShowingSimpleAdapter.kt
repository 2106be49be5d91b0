/*
 * Binds each friend-watching record to an item_live_showing row. The creator's name goes to the
 * name view, with a string resource used when the name is empty. The WidgetAvatarView gets a
 * gender setting plus a resized avatar and a frame image, both loaded through GlideUtils. Taps on
 * the creator layout are registered as child clicks for whoever listens on the adapter.
 */
package cn.belrafen.cinema.activity.livefollow.adapter

import android.text.TextUtils
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.FriendsWatchingEntityContentData
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.WidgetAvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 频道直播展示接口 item
 */

class LiveShowingSimpleAdapter() : BaseQuickAdapter<FriendsWatchingEntityContentData, BaseViewHolder>(R.layout.item_live_showing) {
    override fun convert(helper: BaseViewHolder?, item: FriendsWatchingEntityContentData?) {
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        val headImg = helper?.getView<WidgetAvatarView>(R.id.civ_head_img)
        // The views are looked up before this check, but a null item returns without touching
        // them, so the row keeps whatever it showed before.
        if (item == null) {
            return
        }
        tvName?.text = if (TextUtils.isEmpty(item.create_user_name)) mContext?.getString(R.string.nick_reminder) ?: "" else item.create_user_name
        headImg?.apply {
            // This runs outside the mContext block, so gender is applied even when no context is
            // available and the images are skipped.
            handleGender(item.create_user_gender ?: "0")
        }
        mContext?.let { context ->
            val dimesion = context.resources?.getDimension(R.dimen.base_dimen_112)?.toInt() ?: 56
            // Width and height are both set to the same pixel size, so the avatar URL requests a
            // square image.
            val headUrl = GlideUtils.getHandleWHUrl(item.create_user_img, dimesion, dimesion)
            val frameUrl = item.create_user_widget_url ?: ""
            headImg?.apply {
                // The avatar shows userphoto_login both while loading and on error, and is loaded
                // with the global context rather than the row's own context.
                loadAvatar(headUrl) { imageView, avatarUrl, _, _ ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext,
                        avatarUrl,
                        imageView,
                        R.drawable.userphoto_login,
                        R.drawable.userphoto_login
                    )
                }
                // A missing frame URL becomes an empty string before it reaches loadWidget.
                loadWidget(frameUrl) { widget, url, _, _ ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext,
                        url,
                        widget
                    )
                }
                handleGender(item.create_user_gender ?: "1")
            }
        }
        helper?.addOnClickListener(R.id.cl_create_user_layout)
    }
}
