/*
 * A section header row for a multi-type list, whose item type comes from itemTypeKey.
 */
package cn.belrafen.cinema.entity.aiassistant

import com.chad.library.adapter.base.entity.MultiItemEntity

class AiAssistantGroupListTitleEntity: MultiItemEntity {
    var title=""
    var itemTypeKey = 0

    override fun getItemType(): Int = itemTypeKey
}
