/*
 * Binds each entry of the user's group chat list: poster, group name, message text and a
 * swipe-revealed action button. Every row's root view is cast to SwipeMenuView with left swipe
 * enabled, so the layout root must be that type or the cast throws. The poster loads with 10 dp
 * rounded top corners and falls back to a dark rounded background on failure. Clicks on the action
 * button and on the content area are registered as child clicks, so the caller's child-click
 * listener handles them.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.UserGroupChatDataEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.glide.RoundedTopCorners
import cn.belrafen.cinema.view.SwipeMenuView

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

class AiAssistantGroupChatListAdapter : BaseQuickAdapter<UserGroupChatDataEntity, BaseViewHolder>(
    R.layout.adapter_ai_group_chat_list_item
) {

    override fun convert(holder: BaseViewHolder, item: UserGroupChatDataEntity) {
        (holder.itemView as SwipeMenuView).setLeftSwipe(true)
        val imageView = holder.getView<ImageView>(R.id.item_ai_group_chat_list_item_header)
        Glide.with(imageView).load(item.group_poster)
            .transform(RoundedTopCorners( 10.getDp()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.background =
                        ShapeFactory.newInstance(
                            10.getDp2Float(),
                            Color.parseColor("#1A1A35")
                        )
                    // false keeps Glide's normal failure handling after the 10 dp dark fallback
                    // background is set.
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
            })
            .into(imageView)
        holder.setText(R.id.adapter_ai_group_chat_list_item_name, item.group_name)
        holder.setText(R.id.adapter_ai_group_chat_list_item_content_str, item.message)
        // When user_type is 2, the button reads "解散群聊" (dissolve the group chat); otherwise it
        // reads "退出群聊" (leave the group chat).
        holder.setText(R.id.adapter_ai_group_chat_list_item_delete,if(item.user_type == 2) "解散群聊" else "退出群聊")
        // Both registered views report through the adapter's child-click callback, which receives
        // the clicked view, so its id tells the delete button from the content area.
        holder.addOnClickListener(R.id.adapter_ai_group_chat_list_item_delete)
        holder.addOnClickListener(R.id.item_ai_group_chat_list_item_content)
    }
}
