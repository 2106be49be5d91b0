/*
 * A bottom sheet showing a live-room viewer's profile. The init block inflates the layout, fills
 * it from the query user and viewerInfo, and makes the sheet container transparent. The follow
 * button is first drawn from user.follow_status, then redrawn by changeUserState when a follow
 * change for this viewer arrives. show(owner) sets the visibility of the dialog_priv_img_user_out
 * view just before the dialog appears. Callers set the two listener lambdas, and each click
 * listener class is handed the dialog itself.
 */
package cn.belrafen.cinema.view.customdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.entity.user.SimpleUserEntity
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class LiveUserInfoDialog(val mContext: Context,
                         val user: SimpleUserEntity.QueryUser,
                         val viewerInfo: ViewerInfo,
                         val ownerId: String) : BottomSheetDialog(mContext) {

    /**
     * Set once right after setContentView, so changeUserState and show can find views later.
     */
    private var contentView: View? = null

    @JvmField var clickPersonalPageListener: (() -> Unit)? = null
    @JvmField var dialogActionListener: ((viewer: ViewerInfo, agree: Boolean) -> Unit)? = null

    init {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_private_user_info, null, false)
        setContentView(view)
        this.contentView = view

        bindViews(view)
        setCanceledOnTouchOutside(true)
        // BottomSheetDialog wraps the content in the design_bottom_sheet container during
        // setContentView, so it can only be found after that call.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        // 设置背景透明色
        bottomSheet?.setBackgroundColor(
            ContextCompat.getColor(
                PumpkinApplication.getInstance().applicationContext,
                R.color.transparent
            )
        )
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                // Slide progress is ignored; only the drag state matters here.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // keep the sheet collapsed while it is being dragged
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }

                }

            })
        }

    }

    /**
     * Apart from the owner label, every lookup here uses the non-null form, so the layout must
     * contain each id or building the dialog throws.
     */
    private fun bindViews(view: View) {

        view.findViewById<ImageView>(R.id.dialog_priv_img_close).setOnClickListener(LiveUserCloseListener(this))
        // The counts come from the query user, while level, name, avatar, widget and gender come
        // from viewerInfo.
        view.findViewById<TextView>(R.id.dialog_priv_tv_fans_count).text = user.user_fans_count.toString()
        view.findViewById<TextView>(R.id.dialog_priv_tv_follow_count).text = user.user_follow_count.toString()
        view.findViewById<TextView>(R.id.dialog_priv_tv_comment_count).text = user.comment_count.toString()
        view.findViewById<TextView>(R.id.dialog_priv_tv_level).text = viewerInfo.user_level.toString()
        view.findViewById<TextView>(R.id.dialog_priv_tv_name).text = viewerInfo.user_name.toString()

        view.findViewById<View>(R.id.dialog_priv_tv_view_detail)
            .setOnClickListener(LiveUserAvatarClickListener(this))

        view.findViewById<View>(R.id.dialog_priv_img_user_out)
            .setOnClickListener(LiveUserAcceptClickListener(this))

        val civHead = view.findViewById<CircleImageView>(R.id.dialog_priv_civ_head)
        // One pixel size is used for both width and height, and the default photo serves as both
        // placeholder and error image.
        val imageWidth: Int = ResolutionUtil.dp2px(mContext, 80f)
        val headIcon = GlideUtils.getHandleWHUrl(viewerInfo.user_img, imageWidth, imageWidth)
        GlideUtils.loadCircleImageView(mContext, headIcon, civHead, R.drawable.userphoto_login, R.drawable.userphoto_login)
        civHead.handleGender(viewerInfo.user_gender)

        val civWidget = view.findViewById<ImageView>(R.id.dialog_priv_civ_widget)
        // The dimension resource is truncated to Int and used for both sides of the widget
        // request.
        val widgetWidth = mContext.resources.getDimension(R.dimen.base_dimen_240).toInt()
        val widget = GlideUtils.getHandleWHUrl(viewerInfo.widget_url, widgetWidth, widgetWidth)
        GlideUtils.loadImageView(mContext, widget, civWidget)

        val tvFollow = view.findViewById<TextView>(R.id.dialog_priv_tv_follow)
        // Only Config.USER_HAVE_FOLLOW counts as followed. Any other status shows the follow text
        // in f42c2c on the red background; followed shows already_follow in 9f9f9f.
        val haveFollow = user.follow_status == Config.USER_HAVE_FOLLOW
        tvFollow.setText(if (!haveFollow) R.string.follow else R.string.already_follow)
        tvFollow.setOnClickListener(LiveUserRejectClickListener(this))
        tvFollow.setTextColor(
            if (!haveFollow) ContextCompat.getColor(mContext, R.color.color_f42c2c) else ContextCompat.getColor(mContext, R.color.color_9f9f9f)
        )
        tvFollow.setBackgroundResource(if (!haveFollow) R.drawable.corners_20dp_f42c2c2c_bg else R.drawable.corners_20dp_9f9f9f_bg)

        // The ?. lookup lets the layout leave out the owner label.
        view.findViewById<View>(R.id.dialog_live_user_info_tv_owner)?.let {
            // ownerId is a String, so user_id is compared as text: user_id 1024 matches "1024" but
            // not "01024".
            it.customSetVisibility(if (ownerId == viewerInfo.user_id.toString()) View.VISIBLE else View.GONE)
        }
        when {
            // The fixed action-log code is recorded only when the viewer is the room owner, once
            // per dialog built.
            ownerId == viewerInfo.user_id.toString() -> VCLogGlobal.getInstance().setActionLog("FYT8")
        }

    }

    /**
     * Events for other users are ignored. A type equal to Config.ATTENTION_TYPE draws the followed
     * style and any other type the unfollowed one, matching the colours and drawables used in
     * bindViews.
     */
    fun changeUserState(targetUserId: Int, type: Int) { //变更关注信息
        if (targetUserId != viewerInfo.user_id) return
        contentView?.run {
            this.findViewById<TextView>(R.id.dialog_priv_tv_follow)?.let {
                val haveFollow = type == Config.ATTENTION_TYPE
                it.setText(if (!haveFollow) R.string.follow else R.string.already_follow)
                it.setTextColor(
                    if (!haveFollow) ContextCompat.getColor(mContext, R.color.color_f42c2c) else ContextCompat.getColor(mContext, R.color.color_9f9f9f)
                )
                it.setBackgroundResource(if (!haveFollow) R.drawable.corners_20dp_f42c2c2c_bg else R.drawable.corners_20dp_9f9f9f_bg)
            }
        }
    }

    fun setDialogActionListener(listener: ((viewer: ViewerInfo, agree: Boolean) -> Unit)) {
        this.dialogActionListener = listener
    }

    fun setOnPersonalPageClick(clickPersonalPage: () -> Unit) {
        clickPersonalPageListener = clickPersonalPage
    }

    /**
     * The view is shown only when owner is true and the viewer is someone else: owner=true with
     * ownerId "7" and user_id 7 still hides it. The no-argument show() below is Dialog.show, not
     * this method.
     */
    fun show(owner: Boolean) {
        contentView?.findViewById<View>(R.id.dialog_priv_img_user_out)?.let {
            it.customSetVisibility(
                if (owner && ownerId != viewerInfo.user_id.toString())
                    View.VISIBLE
                else
                    View.GONE
            )
        }
        show()
    }

}
