/*
 * Carries a nullable status flag, null by default, on top of BaseEntity.
 */
package cn.belrafen.cinema.entity.loverfriends

import com.belrafen.vcinemalibrary.base.BaseEntity

class RequestChuoEntity (
    val status:Boolean? = null
):BaseEntity()
