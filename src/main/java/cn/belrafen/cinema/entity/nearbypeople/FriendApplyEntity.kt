/*
 * Wraps only the id string that identifies a friend application.
 */
package cn.belrafen.cinema.entity.nearbypeople

data class FriendApplyEntity(
    val id: String
)
