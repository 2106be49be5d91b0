/*
 * Carries one boolean status, nested under content, in a BaseEntity subclass.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class UpdateLivePlayerHelperEntity(var content: ContentDataBean) : BaseEntity() {

    data class ContentDataBean(var status: Boolean)
}
