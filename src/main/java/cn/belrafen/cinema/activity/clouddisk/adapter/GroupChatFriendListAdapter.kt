/*
 * Fills each row of an invite list from a GroupChatFriendEntity: Glide loads the avatar, and
 * relation_status together with selected decides whether the row is enabled and which select icon
 * it shows. Row taps go to listener with the holder's adapter position. The adapter never changes
 * selected itself, so the receiver must update the entity and refresh the row. Rows with
 * relation_status 3 also show a help icon that opens or closes a popup built by showPop, and all
 * rows share the one PopupWindow kept in mWindow.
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
import cn.belrafen.cinema.theme.getDp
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

class GroupChatFriendListAdapter :
    BaseQuickAdapter<GroupChatFriendEntity, BaseViewHolder>(R.layout.item_group_chat_follow_list) {
  var listener: AiAssistantSampleClickListener? = null
  /**
   * Holds the most recently built help popup; showPop replaces it on each call, and the help icon
   * click reads it to choose between closing and opening.
   */
  var mWindow: PopupWindow? = null

  /**
   * 显示邀请帮助说明弹窗
   */
  fun showPop(view: View) {
    val layoutView = LayoutInflater.from(mContext).inflate(R.layout.pop_ai_assistant_invite_help, null)
    layoutView.findViewById<TextView>(R.id.tv_help_text).background =
      ShapeFactory.newInstance(
        getDp2Float(12), Color.parseColor("#393B44")
      )
    val group = layoutView.findViewById<ConstraintLayout>(R.id.ctl_space)
    val groupBottom = layoutView.findViewById<ConstraintLayout>(R.id.ctl_space_bottom)
    group.setOnClickListener {
      mWindow?.let {
        if (it.isShowing) {
          it.dismiss()
        }
      }
    }
    groupBottom.setOnClickListener {
      mWindow?.let {
        if (it.isShowing) {
          it.dismiss()
        }
      }
    }
    // A new non-focusable window is built on every call, and disabling clipping lets it extend
    // past the screen bounds instead of being shifted to fit.
    mWindow = PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
      .apply {
        setClippingEnabled(false)//超出范围的布局支持显示
      }
    mWindow?.isOutsideTouchable = true
    mWindow?.animationStyle = R.style.Base_Animation_AppCompat_Dialog
    //测量弹窗的宽和高
    val position = IntArray(2)
    view.getLocationInWindow(position)
    // The content is measured with unspecified specs before it is shown, so measuredHeight is
    // already known when the popup is placed above the anchor.
    val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    mWindow?.contentView?.measure(width, height)
    // The left edge is the anchor's right edge in window coordinates minus getDp(170); for
    // example, an anchor at x 900 that is 60 px wide, with getDp(170) giving 510, yields x 450.
    val offsetX = position[0] + view.width - getDp(170)

    // If the anchor's y is below twice dp2px2Int(84) plus the anchor's height, the popup opens at
    // the anchor's y; otherwise it is raised by its own height and lowered by getDp(20). With 252
    // and a 60 px anchor the limit is 564, so y 400 shows at 400, while y 1000 with a 300 px popup
    // and 60 shows at 760.
    if (position[1] < dp2px2Int(84) * 2 + view.measuredHeight) {
      mWindow?.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, position[1])

    } else
      mWindow?.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, position[1] - mWindow?.contentView!!.measuredHeight + getDp(20))


  }

  override fun convert(holder: BaseViewHolder?, entity: GroupChatFriendEntity) {
    val checkBox = holder?.getView<RoundImageView>(R.id.item_follow_list_head)
    val followListName = holder?.getView<TextView>(R.id.item_follow_list_name)
    val ivHelp = holder?.getView<ImageView>(R.id.item_follow_list_help)
    val container = holder?.getView<ConstraintLayout>(R.id.item_layout)
    Glide.with(checkBox!!).load(entity.head_portrait)
      .transform(RoundedTopCorners(getDp(4)))
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .addListener(object : RequestListener<Drawable> {
        // On failure a rounded dark background is set behind the image, and returning false leaves
        // Glide's normal failure handling on the target in place.
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>?,
          isFirstResource: Boolean,
        ): Boolean {
          checkBox.setBackground(
            ShapeFactory.newInstance(
              getDp2Float(5), Color.parseColor("#1A1A35")
            )
          )
          checkBox.setBackground(
            ShapeFactory.newInstance(
              getDp2Float(4), Color.parseColor("#1A1A35")
            )
          )
          return false
        }

        override fun onResourceReady(
          resource: Drawable?,
          model: Any?,
          target: Target<Drawable>?,
          dataSource: DataSource?,
          isFirstResource: Boolean,
        ): Boolean {
          return false
        }
      }).into(checkBox)
    val selectIcon = holder!!.getView<ImageView>(R.id.iv_selected)

    followListName?.text = entity?.user_nickname ?: ""
    // INVISIBLE rather than GONE keeps the icon's space in the row when it is hidden.
    ivHelp?.visibility = if (entity.relation_status == 3) View.VISIBLE else View.INVISIBLE
    ivHelp?.setOnClickListener {
      if (mWindow?.isShowing == true) {
        mWindow?.dismiss()
      } else {
        showPop(ivHelp)
      }
    }
    when {
      // Status 0 is the only selectable case: the row is enabled, the avatar mask is hidden, and
      // the icon follows selected.
      entity.relation_status == 0 -> {
        //可以点击
        container?.isEnabled = true
        holder.setVisible(R.id.view_head_mask, false)
        followListName?.setTextColor(Color.parseColor("#EAEAEC"))
        when {
          entity.selected -> {
            selectIcon?.setImageResource(R.drawable.icon_group_chat_invite_selected)
          }

          else -> {
            selectIcon?.setImageResource(R.drawable.icon_group_chat_invite_unselected)
          }
        }
      }
      // Statuses 1 and 3 disable the row, show the mask and dim the name to the same color at 0x80
      // alpha.
      entity.relation_status == 1 || entity.relation_status == 3 -> {
        //默认未选中不可点击
        container?.isEnabled = false
        holder.setVisible(R.id.view_head_mask, true)
        followListName?.setTextColor(Color.parseColor("#80EAEAEC"))
        selectIcon?.setImageResource(R.drawable.icon_group_chat_invite_disabled_unselected)
      }
      // Any status other than 0 to 3 matches no branch, so a recycled row keeps the enabled state,
      // mask, color and icon it last had.
      entity.relation_status == 2 -> {
        //默认选中不可点击
        container?.isEnabled = false
        holder.setVisible(R.id.view_head_mask, true)
        followListName?.setTextColor(Color.parseColor("#80EAEAEC"))
        selectIcon?.setImageResource(R.drawable.icon_group_chat_invite_disabled_selected)
      }

    }

    // A disabled view does not perform clicks from touch, so only status 0 rows reach the
    // listener; the position is read when the tap happens, not when the row is bound.
    container?.setOnClickListener {
      listener?.onAiAssistantSampleClick(holder.absoluteAdapterPosition, entity)
    }

  }


  interface AiAssistantSampleClickListener {

    fun onAiAssistantSampleClick(position: Int, entity: GroupChatFriendEntity)
  }
}
