/*
 * Describes one phone area entry and exposes it through IChildData, turning each nullable field
 * into a non-null string by returning empty when it is null.
 */
package cn.belrafen.cinema.entity.oversea

import cn.belrafen.cinema.activity.oversea.protocol.IChildData

import kotlinx.parcelize.Parcelize

@Parcelize
data class OverSeaPhoneArea(
    val country_name_zh: String? = null,
    val phone_code: String? = null,
    val country_name_en: String? = null,
    var areaKey: String? = null
) : IChildData {
    /**
     * areaKey is the only var, so the group id can be assigned after construction.
     */
    override fun getGroupId(): String {
        return areaKey ?: ""
    }

    override fun getTitle(): String {
        return country_name_zh ?: ""
    }

    override fun getContent(): String {
        return phone_code ?: ""
    }

    override fun getContentEn(): String {
        return country_name_en ?: ""
    }
}
