/*
 * Binds a mixed list of AI chat groups for a RecyclerView with three row layouts: large group
 * cards, title rows and normal group rows. Each entity's itemType picks its layout through the
 * constants at the bottom of the file, and convert routes the row to the matching handler. The
 * handlers fill views from the group entity, falling back to empty strings for null fields. Click
 * listeners open the group chat screen, or a web guide from the title row, and some of them also
 * send a log event.
 */
@file:JvmName("AiAssistantGroupListAdapterKt")

package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.widget.AiAssistantGroupPeopleWidget
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListTitleEntity
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * The item types registered here must match the itemType values that the entities in the data list
 * report.
 */
class AiAssistantGroupListAdapter(data: List<MultiItemEntity>): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(TYPE_GROUP_LIST_BIG, R.layout.item_ai_assistant_group_list_type_big)
        addItemType(TYPE_GROUP_LIST_TITLE, R.layout.item_ai_assistant_group_list_type_title)
        addItemType(TYPE_GROUP_LIST_NORMAL, R.layout.item_ai_assistant_group_list_type_normal)
    }

    /**
     * There is no else branch, so a row whose itemType is not one of the three constants is left
     * unbound.
     */
    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        when(item?.itemType){
            TYPE_GROUP_LIST_BIG -> {
                handleItemBig(holder, item)
            }
            TYPE_GROUP_LIST_TITLE -> {
                handleItemTitle(holder,item)
            }
            TYPE_GROUP_LIST_NORMAL -> {
                handleItemNormal(holder,item)
            }

        }
    }

    /**
     * The type check guards against a mismatched entity; the row keeps whatever it showed before.
     */
    private fun handleItemBig(holder: BaseViewHolder?, item: MultiItemEntity?) {
        if (item !is AiAssistantGroupListEntity.AiAssistantGroupDataBean) {
            return
        }

        val button = holder?.getView<ImageView>(R.id.item_ai_assistant_group_list_type_big_btn_entrance)

        val avatarLeftView = holder?.getView<AiAssistantGroupPeopleWidget>(R.id.item_ai_assistant_group_list_type_big_people_1)
        val avatarRightView = holder?.getView<AiAssistantGroupPeopleWidget>(R.id.item_ai_assistant_group_list_type_big_people_2)
        // Up to two recent records are shown: 0 records hides both avatars, 1 shows only the left
        // one, and 2 or more show both. Any records past the second are ignored.
        if (item.last_record_list.isNotEmpty()) {
            avatarLeftView?.visibility = View.VISIBLE
            avatarLeftView?.setData(item.last_record_list[0])
        } else {
            // Rows are recycled, so each branch sets visibility and data both ways to reset a
            // reused view.
            avatarLeftView?.visibility= View.GONE
            avatarLeftView?.setData(null)
        }
        if(item.last_record_list.size >= 2){
            avatarRightView?.visibility = View.VISIBLE
            avatarRightView?.setData(item.last_record_list[1])
        }else {
            avatarRightView?.visibility = View.GONE
            avatarRightView?.setData(null)
        }
        holder?.getView<RoundedImageView>(R.id.item_ai_assistant_group_list_type_big_poster)?.also {
            GlideUtil.loadUrl(it, item.group_poster ?: "")
        }
        holder?.setText(R.id.item_ai_assistant_group_list_type_big_name, item.group_name ?: "")
        holder?.setText(R.id.item_ai_assistant_group_list_type_big_role, item.group_label_desc ?: "")

        // A null group_id is passed on as an empty string. The chat screen is opened before the
        // log event is sent.
        button?.setOnClickListener {
            val groupId = item.group_id ?: ""
            IntentUtil.jumpToAiAssistantGroupChatActivity(it.context, groupId)
            //上报
            AiGroupLogManager.jumpAiGroupListToAiGroupChatPage(groupId)
        }

    }

    private fun handleItemNormal(holder: BaseViewHolder?, item: MultiItemEntity?) {
        if (item !is AiAssistantGroupListEntity.AiAssistantGroupDataBean) {
            return
        }

        // The normal row shows description, while the big row shows group_label_desc.
        holder?.getView<ImageView>(R.id.item_ai_assistant_group_list_type_normal_icon)?.also {
            GlideUtil.loadUrl(it, item.group_poster ?: "")
        }
        holder?.setText(R.id.item_ai_assistant_group_list_type_normal_name, item.group_name ?: "")
        holder?.setText(R.id.item_ai_assistant_group_list_type_normal_desc, item.description ?: "")

        // The whole row is clickable here, not a button, and no log call is made.
        holder?.itemView?.setOnClickListener {
            IntentUtil.jumpToAiAssistantGroupChatActivity(it.context,item.group_id ?:"")
        }

    }

    private fun handleItemTitle(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val titleTxt = holder?.getView<TextView>(R.id.item_ai_assistant_group_list_type_title_txt)
        // Any entity other than the title entity gets empty text.
        titleTxt?.text = if (item is AiAssistantGroupListTitleEntity) item.title else ""
        //跳转web页
        titleTxt?.setOnClickListener{
            // The guide URL is read from SPUtils at click time rather than at bind time, so it
            // reflects the latest stored value.
            val url = SPUtils.getInstance().getString("ai_chat_group_guide_url")
            IntentUtil.jumpWebView(it.context, url)
            //上报
            AiGroupLogManager.jumpAiGroupListToHelp()
        }
    }
}

/**
 * The three values must stay distinct, because BaseMultiItemQuickAdapter maps each one to its own
 * layout.
 */
const val TYPE_GROUP_LIST_BIG = 1000
const val TYPE_GROUP_LIST_TITLE = 1001
const val TYPE_GROUP_LIST_NORMAL = 1002
