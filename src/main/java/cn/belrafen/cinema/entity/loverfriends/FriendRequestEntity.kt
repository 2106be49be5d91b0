/*
 * Holds an optional count, null unless set, on top of BaseEntity.
 */
package cn.belrafen.cinema.entity.loverfriends

import com.belrafen.vcinemalibrary.base.BaseEntity

class FriendRequestEntity (

    val count:Int? = null

):BaseEntity()
