/*
 * Binds group-chat invite search rows. Each row's follow button, dimming mask, selection icon and
 * click handling are chosen from the entity's friend_status and relation_status. Rows with
 * friend_status 0 or 1 get a follow button that sends a follow request through
 * requestCancelFollowUser and forwards success to followResult. Selectable rows forward taps on
 * the whole row to listener. The help icon toggles a popup built by showPop, and the popup is kept
 * in the shared mWindow field so that any later help-icon tap can dismiss it.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.RoundedTopCorners
import cn.belrafen.cinema.view.RoundImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class GroupChatSearchInviteListAdapter :
    BaseQuickAdapter<GroupChatFriendEntity, BaseViewHolder>(R.layout.item_group_chat_search_list) {
    /**
     * Holds the latest popup made by showPop. Every help-icon click reads it to decide between
     * dismissing and showing, and each showPop call replaces it with a new window.
     */
    var mWindow: PopupWindow? = null

    /**
     * Receives taps on a whole row; it is only wired for rows with friend_status 3 and
     * relation_status 0.
     */
    var listener: AiAssistantSampleClickListener? = null

    interface AiAssistantSampleClickListener {
        fun onAiAssistantSampleClick(entity: GroupChatFriendEntity)
    }

    /**
     * Result of a follow request; convert implements it per click and forwards only success
     * onward.
     */
    interface FollowResult {
        fun followSuccess()

        fun followFail()
    }

    /**
     * Notified after a follow request from any row succeeds; failures are not passed on.
     */
    var followResult: FollowResult? = null

    /**
     * isFollow true selects Config.ATTENTION_TYPE, while false or null selects the cancel type.
     * The follower is the current global user and the followed user is userId. Each callback shows
     * a toast before calling listener, and the success toast text is fixed whichever type was
     * sent.
     */
    fun requestCancelFollowUser(userId: String?, isFollow: Boolean?, listener: FollowResult) {
        val body = GetAttentionBody().apply {
            type = if (isFollow == true) Config.ATTENTION_TYPE else Config.CANCEL_ATTENTION_TYPE
            be_followed_user_id = userId
            follow_user_id = UserInfoGlobal.getInstance().userId
        }
        RequestManager.commit_or_cancel_follow(
            body, object : ObserverCallback<AttentionResult>() {
                override fun onSuccess(t: AttentionResult?) {
                    ToastUtil.showToast("关注成功")
                    listener.followSuccess()
                }

                override fun onFailed(message: String?) {

                    // Shows the server message when present, otherwise a fixed fallback text.
                    ToastUtil.showToast(message ?: "关注失败")

                    listener.followFail()
                }
            })
    }

    /**
     * Inflates the help popup, positions it in window coordinates relative to the anchor view, and
     * stores it in mWindow.
     */
    fun showPop(view: View) {
        val contentView = LayoutInflater.from(mContext).inflate(
            R.layout.pop_ai_assistant_invite_help, null
        )

        val tips = contentView.findViewById<TextView>(R.id.tv_help_text)
        val bgTips = ShapeFactory.newInstance(
            getDp2Float(12),
            Color.parseColor("#393B44")
        )
        tips.background = bgTips

        val clClick: ConstraintLayout = contentView.findViewById(R.id.ctl_space)
        val clClick2: ConstraintLayout = contentView.findViewById(R.id.ctl_space_bottom)
        // Both spacer areas dismiss through mWindow, which is assigned below before the popup can
        // be shown or tapped.
        clClick.setOnClickListener {
            mWindow?.let { if (it.isShowing) it.dismiss() }
        }
        clClick2.setOnClickListener {
            mWindow?.let { if (it.isShowing) it.dismiss() }
        }
        mWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).apply {

            // With clipping disabled, the popup may be placed partly beyond the screen edges
            // instead of being pushed back inside.
            this.isClippingEnabled = false
            this.isOutsideTouchable = true
            this.animationStyle = R.style.Base_Animation_AppCompat_Dialog
        }

        val locations = IntArray(2)
        view.getLocationInWindow(locations)

        // UNSPECIFIED specs give the content its natural size; this is needed because the popup is
        // not laid out yet and the above-anchor y uses measuredHeight.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        mWindow!!.contentView.measure(widthSpec, heightSpec)

        // Places the popup so it ends near the anchor's right edge. For example, an anchor at
        // x=900 with width 60 and getDp(170)=510 gives x=450.
        val xOriginal = locations[0] + view.width - getDp(170)
        // Not enough room above the anchor: show the popup at the anchor's top, else above it
        if (locations[1] < (dp2px2Int(84) * 2 + view.measuredHeight)) {
            mWindow?.showAtLocation(
                view, Gravity.NO_GRAVITY, xOriginal, locations[1]
            )
        } else {

            // Puts the popup's bottom 20dp below the anchor's top. For example, anchor top 1000,
            // content height 300 and getDp(20)=60 give y=760.
            mWindow?.showAtLocation(
                view,
                Gravity.NO_GRAVITY,
                xOriginal,
                locations[1] - mWindow?.contentView!!.measuredHeight + getDp(20)
            )
        }
    }

    /**
     * Holders are reused, so each branch resets the views it owns. Statuses -1 and -2 hide the
     * follow button and help icon and draw the row as disabled. Any unlisted status leaves every view as last bound, apart
     * from the name.
     */
    override fun convert(holder: BaseViewHolder?, entity: GroupChatFriendEntity) {
        val headImg: RoundImageView? = holder?.getView(R.id.item_follow_list_head)
        val nameTv: TextView? = holder?.getView(R.id.item_follow_list_name)
        val followBtn: TextView? = holder?.getView(R.id.item_follow_state)
        val whole: ConstraintLayout? = holder?.getView(R.id.item_layout)
        val explainBo: ImageView? = holder?.getView(R.id.item_follow_list_help)
        val selected: ImageView? = holder!!.getView(R.id.iv_selected)
        // Avatar corners are rounded at the top only. On failure the view gets a dark rounded
        // background, and returning false leaves Glide's own failure handling on the target in
        // place.
        Glide.with(headImg!!).load(entity.head_portrait)
            .transform(RoundedTopCorners(getDp(4))).diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            ).addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    headImg.background = ShapeFactory.newInstance(
                        getDp2Float(4),
                        Color.parseColor("#1A1A35")
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {


                    return false
                }
            }).into(headImg)



        // This is re-set on every bind. If any popup is showing, even one opened from another row,
        // a tap only dismisses it and does not open a new one.
        explainBo?.setOnClickListener {
            if (mWindow != null && mWindow!!.isShowing) {
                mWindow!!.dismiss()
            } else {
                showPop(explainBo)
            }
        }
        // Statuses 0 and 1 run identical code: a bordered follow button, a dimmed row, the
        // disabled-unselected icon and no row click.
        when (entity.friend_status) {
            0 -> {
                // 关注
                val r = getDp2Float(6)
                val radius: FloatArray =
                    floatArrayOf(r, r, r, r, r, r, r, r)
                followBtn?.background = ShapeFactory.newInstanceStrokeGradientWidth(
                    radius, Color.parseColor("#00000000"), getDp(1), Color.parseColor("#E0B785")
                )
                followBtn?.text = "关注"
                followBtn?.setTextColor(Color.parseColor("#E0B785"))
                followBtn?.visibility = View.VISIBLE
                whole?.setOnClickListener(null)
                holder.setVisible(R.id.view_head_mask, true)
                nameTv?.setTextColor(Color.parseColor("#80EAEAEC"))
                selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)

                // Logs the click, then sends a follow request; only success reaches followResult,
                // and this row is not rebound here.
                followBtn?.setOnClickListener {
                    AiGroupLogManager.jumpAiGroupChatInviteFollow(entity.user_id)
                    requestCancelFollowUser(entity.user_id, true, object : FollowResult {
                        override fun followSuccess() {
                            followResult?.followSuccess()
                        }

                        override fun followFail() {
                        }
                    })

                }
                explainBo?.visibility = View.GONE
            }
            1 -> {
                // 关注
                val r = getDp2Float(6)
                val radius: FloatArray =
                    floatArrayOf(r, r, r, r, r, r, r, r)
                followBtn?.background = ShapeFactory.newInstanceStrokeGradientWidth(
                    radius, Color.parseColor("#00000000"), getDp(1), Color.parseColor("#E0B785")
                )
                followBtn?.text = "关注"
                followBtn?.setTextColor(Color.parseColor("#E0B785"))
                followBtn?.visibility = View.VISIBLE
                whole?.setOnClickListener(null)
                holder.setVisible(R.id.view_head_mask, true)
                nameTv?.setTextColor(Color.parseColor("#80EAEAEC"))
                selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)
                followBtn?.setOnClickListener {
                    AiGroupLogManager.jumpAiGroupChatInviteFollow(entity.user_id)
                    requestCancelFollowUser(entity.user_id, true, object : FollowResult {
                        override fun followSuccess() {
                            followResult?.followSuccess()
                        }

                        override fun followFail() {

                        }
                    })
                }
                explainBo?.visibility = View.GONE
            }
            2 -> {
                // Status 2 shows a plain, non-clickable label and clears any follow click listener
                // left from an earlier bind.
                followBtn?.text = "需Ta回关"
                followBtn?.setBackgroundColor(Color.parseColor("#00000000"))
                followBtn?.setTextColor(Color.parseColor("#99eaeaec"))
                followBtn?.visibility = View.VISIBLE
                whole?.setOnClickListener(null)
                followBtn?.setOnClickListener(null)
                holder.setVisible(R.id.view_head_mask, true)
                nameTv?.setTextColor(Color.parseColor("#80EAEAEC"))
                selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)
                explainBo?.visibility = View.GONE
            }
            3 -> {
                // Status 3 hides the follow button, and relation_status then decides
                // selectability; the help icon shows only for relation 3.
                followBtn?.visibility = View.GONE

                followBtn?.setOnClickListener(null)

                explainBo?.visibility =
                    if (entity.relation_status == 3) View.VISIBLE else View.GONE

                // Relation 0 is the only case where the row is clickable and the icon reflects
                // entity.selected. A tap hands the entity to listener.
                if (entity.relation_status == 0) {
                    holder.setVisible(R.id.view_head_mask, false)
                    nameTv?.setTextColor(Color.parseColor("#EAEAEC"))
                    selected?.setImageResource(if (!entity.selected) R.drawable.icon_group_chat_invite_unselected else R.drawable.icon_group_chat_invite_selected)
                    whole?.setOnClickListener {
                        listener?.onAiAssistantSampleClick(entity)
                    }
                } else if (entity.relation_status == 1 || entity.relation_status == 3) {
                    holder.setVisible(R.id.view_head_mask, true)
                    nameTv?.setTextColor(Color.parseColor("#80EAEAEC"))
                    selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)
                    whole?.setOnClickListener(null)
                } else if (entity.relation_status == 2) {
                    holder.setVisible(R.id.view_head_mask, true)
                    nameTv?.setTextColor(Color.parseColor("#80EAEAEC"))
                    selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_selected)
                    whole?.setOnClickListener(null)
                }
            }
            -1,
            -2 -> {
                // The name colour is not set here, so it keeps whatever colour this holder last
                // had.
                followBtn?.visibility = View.GONE
                followBtn?.setOnClickListener(null)
                explainBo?.visibility = View.GONE
                whole?.setOnClickListener(null)
                holder.setVisible(R.id.view_head_mask, true)
                selected?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)
            }
        }
        // Set after the when, so every status, including unlisted ones, updates the name; a null
        // nickname becomes empty.
        nameTv?.text = entity.user_nickname ?: ""
    }
}
