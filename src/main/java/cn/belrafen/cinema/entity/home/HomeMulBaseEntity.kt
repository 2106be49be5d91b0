/*
 * Pairs any payload with a list item type for multi-type adapters. The item type stays 0 unless a
 * constructor sets it, and the payload stays null unless set.
 */
package cn.belrafen.cinema.entity.home

import com.belrafen.vcinemalibrary.base.BaseEntity
import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeMulBaseEntity : BaseEntity, MultiItemEntity {

    private var itemType: Int = 0

    override fun getItemType(): Int = itemType

    var entity: Any? = null

    constructor() {

    }

    constructor(itemType: Int) {
        this.itemType = itemType
    }

    constructor(itemType: Int, entity: Any?) {
        this.itemType = itemType
        this.entity = entity
    }
}
