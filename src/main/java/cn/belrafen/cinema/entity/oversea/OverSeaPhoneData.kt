/*
 * Groups OverSeaPhoneArea entries under one key for IGroupData, using that key as both group id
 * and title.
 */
package cn.belrafen.cinema.entity.oversea

import cn.belrafen.cinema.activity.oversea.protocol.IChildData
import cn.belrafen.cinema.activity.oversea.protocol.IGroupData

data class OverSeaPhoneData(
    val data: List<OverSeaPhoneArea>? = null,
    val key: String? = null
) : IGroupData {
    /**
     * A null data list yields a new empty list, so callers never receive null.
     */
    override fun getChildList(): List<IChildData> {
        return if (data == null) arrayListOf() else data;
    }

    override fun getGroupId(): String {
        return key ?: ""
    }

    override fun getTitle(): String {
        return key ?: ""
    }

}
