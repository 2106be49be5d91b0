/*
 * Binds the rows of a group chat, where each row's item type picks its layout: 1000 for a join
 * notice, 1001 for the user's own message and 1002 for another member's message. The adapter
 * library calls convert for each bound row. convert routes by type to one of three handlers, which
 * copy fields of the row's chat data into views and, for message rows, load the avatar with Glide.
 * actionAddSendItem builds a new type-1001 row from sent text and appends it through addData.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupChatTypeEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordDataEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.utils.glide.RoundedTopCorners
import cn.belrafen.cinema.view.RoundImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.TimeUtil

/**
 * AI 群聊天 的适配器
 */
class AiAssistantGroupChatAdapter(data: MutableList<AiAssistantGroupChatTypeEntity>) : BaseMultiItemQuickAdapter<AiAssistantGroupChatTypeEntity, BaseViewHolder>(data) {

    /**
     * The type codes registered here must match the ones tested in convert and the 1001 used by
     * actionAddSendItem, or a row gets no matching layout or binding.
     */
    init {
        addItemType( 1000, R.layout.item_ai_assistant_chat_type_enter)
        addItemType( 1001,R.layout.item_ai_assistant_group_chat_type_owner)
        addItemType( 1002,R.layout.item_ai_assistant_chat_type_other)
    }

    override fun convert(helper: BaseViewHolder?, item: AiAssistantGroupChatTypeEntity?) {
        // A null item or an unregistered type matches no branch, so nothing is bound and a
        // recycled row keeps whatever its views showed before.
        when (item?.itemType) {
            1001 -> handleItemOwner(helper, item)
            1002 -> handleItemOther(helper, item)
            1000 -> handleItemEnter(helper, item)
        }
    }

    /**
     * 处理自己发出的消息
     */
    fun handleItemOwner(helper: BaseViewHolder?, entity: AiAssistantGroupChatTypeEntity){
        val textView = helper?.getView<TextView>(R.id.item_ai_assistant_type_owner_text)
        val imageHeadView = helper?.getView<RoundImageView>(R.id.iv_head_view)
        textView?.text = entity.itemTypeChatData?.message
        // If the holder is null, the !! throws a NullPointerException here. The avatar is cropped
        // to 5 dp rounded top corners. On failure, the listener gives the view a 5 dp rounded dark
        // background so the avatar slot is not left bare.
        Glide.with(imageHeadView!!)
            .load(entity.itemTypeChatData?.head_img_url)
            .transform(RoundedTopCorners(5.getDp()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageHeadView.background =
                        ShapeFactory.newInstance(
                            5.getDp2Float(),
                            Color.parseColor("#1A1A35")
                        )
                    // Returning false means the listener does not consume the event, so Glide
                    // still finishes the request on the target as usual.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Success needs no extra work; false lets Glide set the drawable into the
                    // view.
                    return false
                }

            })
            .into(imageHeadView)
    }

    /**
     * 处理其他人发出的消息
     */
    fun handleItemOther(helper: BaseViewHolder?, entity: AiAssistantGroupChatTypeEntity) {
        val textView = helper?.getView<TextView>(R.id.item_ai_assistant_type_answer_text)
        val nameView = helper?.getView<TextView>(R.id.tv_name)
        val imageHeadView = helper?.getView<RoundImageView>(R.id.iv_head_view)
        // The text and avatar steps match the own-message row, but these rows also show the
        // sender's user_name.
        textView?.text = entity.itemTypeChatData?.message
        nameView?.text = entity.itemTypeChatData?.user_name
        // This is the same avatar loading and dark fallback as handleItemOwner, applied to the
        // other member's head image.
        Glide.with(imageHeadView!!)
            .load(entity.itemTypeChatData?.head_img_url)
            .transform(RoundedTopCorners(5.getDp()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageHeadView.background =
                        ShapeFactory.newInstance(
                            5.getDp2Float(),
                            Color.parseColor("#1A1A35")
                        )
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            })
            .into(imageHeadView)
    }

    /**
     * 用户有人进入群聊聊天
     */
    fun handleItemEnter(helper: BaseViewHolder?, entity: AiAssistantGroupChatTypeEntity) {
        val itemStr = helper?.getView<TextView>(R.id.tv_message)
        // Join notices bind only a message text, with no avatar or name.
        itemStr?.text = entity.itemTypeChatData?.message
    }

    /**
     * 添加自己发出的消息
     */
    fun actionAddSendItem(sendMessage: String?, head_img_url: String?) {
        // Null or empty text adds no row, so a blank send never creates a bubble.
        if (sendMessage.isNullOrEmpty()) return
        val entity = GroupChatRecordDataEntity()
        entity.message = sendMessage
        // The row's time is the local clock at the moment of sending, formatted by TimeUtil.
        entity.create_time = TimeUtil.getCurrTimeHHmm()
        entity.head_img_url = head_img_url
        val list = ArrayList<AiAssistantGroupChatTypeEntity>()
        // 1001 marks the row as the user's own, so convert renders it with the owner layout.
        // addData appends it at the end of the list and notifies the adapter.
        list.add(AiAssistantGroupChatTypeEntity(entity,1001))
        addData(list)
    }
}
