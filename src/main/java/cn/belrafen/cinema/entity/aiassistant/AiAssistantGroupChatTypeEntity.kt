/*
 * Pairs a group chat record with a view type, which getItemType hands to a multi-type list adapter
 * to pick its layout.
 */
package cn.belrafen.cinema.entity.aiassistant

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.base.BaseEntity

class AiAssistantGroupChatTypeEntity(
    var itemTypeChatData: GroupChatRecordDataEntity? = null,  //原本的entity
    var itemTypeKey: Int     //原本的type
) : BaseEntity(), MultiItemEntity {

    override fun getItemType(): Int {
        // Returns the key unchanged, with no check against the record it travels with.
        return itemTypeKey
    }
}

const val TYPE_CHAT_ENTER = 1000       //触发提示语
const val TYPE_CHAT_OWNER = 1001        //自己的输入问答
const val TYPE_CHAT_OTHER = 1002    //机器返回的文字
