/*
 * Binds GroupChatUserEntity rows for picking members to remove, loading each avatar through Glide
 * and drawing the select icon from entity.selected. A row tap flips selected and adds the entity
 * to selectedList or removes it, then rebinds the row and notifies listener. selectedList is the
 * shared state the owner reads to learn which entities were picked.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.theme.getDp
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

class GroupChatKickOutListAdapter :
  BaseQuickAdapter<GroupChatUserEntity, BaseViewHolder>(R.layout.item_group_chat_follow_list) {
  var listener: AiAssistantSampleClickListener? = null
  /**
   * Starts empty and collects entities in the order they are first tapped; membership checks use
   * the entity's equals.
   */
  var selectedList = ArrayList<GroupChatUserEntity>()
  override fun convert(holder: BaseViewHolder?, entity: GroupChatUserEntity) {
    val followListName = holder?.getView<TextView>(R.id.item_follow_list_name)
    val container = holder?.getView<ConstraintLayout>(R.id.item_layout)
    val checkBox = holder?.getView<RoundImageView>(R.id.item_follow_list_head)
    Glide.with(checkBox!!).load(entity.head_img_url)
      .transform(RoundedTopCorners(getDp(4)))
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .addListener(object : RequestListener<Drawable> {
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
              getDp2Float(6), Color.parseColor("#1A1A35")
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
    selectIcon?.let {
      it.setImageResource(
        when {
          entity.selected -> {
            R.drawable.icon_group_chat_invite_selected
          }
          else -> {
            R.drawable.icon_group_chat_invite_unselected
          }
        }
      )
    }

    followListName?.text = entity?.user_name ?: ""
    // The flag is flipped before notifyItemChanged so that the rebind redraws the icon from the
    // new value.
    container?.setOnClickListener {
        entity.selected=!entity.selected
        // The list is toggled by its own contents rather than by the new selected value: an entity
        // that is absent is added, and one that is present is removed.
        if (selectedList.contains(entity)) {
          selectedList.remove(entity)
        } else {
          selectedList.add(entity)
        }
        // The position is read when the tap happens, so the right row is refreshed even if items
        // moved after binding.
        notifyItemChanged(holder.absoluteAdapterPosition)
        listener?.onAiAssistantSampleClick(entity)
    }

  }


  interface AiAssistantSampleClickListener {

    fun onAiAssistantSampleClick(entity: GroupChatUserEntity)
  }
}
