/*
 * Carries a nullable add_status flag, null by default, on top of BaseEntity.
 */
package cn.belrafen.cinema.entity.loverfriends

import com.belrafen.vcinemalibrary.base.BaseEntity

class RequestHuiAttentionEntity (
    val add_status:Boolean? = null

):BaseEntity()
