/*
 * Wraps one optional LoverFriendsDetail as content in a BaseEntity subclass; content defaults to
 * null.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class LoverFriendsDetailEntity(val content: LoverFriendsDetail? = null) :
    BaseEntity()
