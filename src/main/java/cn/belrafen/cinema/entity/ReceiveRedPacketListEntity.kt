/*
 * Groups the self entry with user_record_list; both are required and neither has a default.
 */
package cn.belrafen.cinema.entity

data class ReceiveRedPacketListEntity(
    val self: Self,
    val user_record_list: List<UserRecord>
)
