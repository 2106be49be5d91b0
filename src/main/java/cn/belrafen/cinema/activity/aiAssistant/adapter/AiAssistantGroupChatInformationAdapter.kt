/*
 * Binds each member row of a group chat information list from a GroupChatUserEntity. operate_type
 * chooses the picture: 0 loads the member's head image with a dark rounded fallback on failure, 1
 * shows an invite icon, and any other value shows a kick-out icon. All pictures are cropped to 6
 * dp rounded top corners. The name falls back to an empty string, and a tag view with a two-colour
 * gradient is shown only when user_type is 2.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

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

class AiAssistantGroupChatInformationAdapter :
    BaseQuickAdapter<GroupChatUserEntity, BaseViewHolder>(
        R.layout.adapter_group_chat_information_item
    ) {
    override fun convert(holder: BaseViewHolder, item: GroupChatUserEntity) {
        val imageUrl = holder.getView<RoundImageView>(R.id.item_group_chat_head_portrait)
        if (item.operate_type == 0) {
            Glide.with(imageUrl).load(item.head_img_url).transform(
                RoundedTopCorners(6.getDp())
            ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).addListener(object :
                RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // When the head image fails, a 6 dp rounded dark background fills the slot.
                    // Returning false keeps Glide's normal failure handling.
                    imageUrl.background = ShapeFactory.newInstance(
                        6.getDp2Float(),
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
            }).into(imageUrl)
        } else {
            // For example, operate_type 1 loads icon_group_chat_invite, while 2 or any other
            // non-zero value loads icon_group_chat_kick_out. These local drawables get no failure
            // listener.
            Glide.with(imageUrl).load(
                if (item.operate_type == 1) R.drawable.icon_group_chat_invite else R.drawable.icon_group_chat_kick_out
            ).transform(
                RoundedTopCorners(6.getDp())
            ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageUrl)
        }
        // user_name may be null; the empty-string fallback gives setText a non-null value and
        // clears any name left from a recycled row.
        holder.setText(R.id.tv_user_name, item.user_name ?: "")
        val tvOwner = holder.getView<TextView>(R.id.tv_group_owner)
        if (item.user_type == 2) {
            tvOwner.visibility = View.VISIBLE
            // conner is the 6 dp radius in pixels. In the eight-value array it is set only in the
            // second and fourth pairs, so just two corners of the tag are rounded, and the
            // gradient runs between the two given colours.
            val conner = 6.getDp2Float()
            tvOwner.background = ShapeFactory.newInstanceGradientWithFloatArray(
                floatArrayOf(0f, 0f, conner, conner, 0f, 0f, conner, conner),
                Color.parseColor("#F0E0BF"),
                Color.parseColor("#EFD192")
            )
        } else {
            // Hiding the tag is needed because holders are recycled and may still show it from an
            // earlier user_type 2 row.
            tvOwner.visibility = View.GONE
        }
    }
}
