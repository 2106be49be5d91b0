package cn.belrafen.cinema.entity.aiassistant

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.base.BaseEntity

class AiAssistantTypeEntity (
    var itemTypeChatData: Data?=null,
    var isError:Boolean=false,
    var itemTypeKey:Int,

    ):BaseEntity(),MultiItemEntity{
    override fun getItemType(): Int = itemTypeKey
}
