/*
 * Groups nearby users under one category with refresh and show-more flags; the user list defaults
 * to null when absent.
 */
package cn.belrafen.cinema.entity

import cn.belrafen.cinema.entity.nearbypeople.Data

data class HomeNearbyUserEntity(
    val catg_name: String,
    val format_distance: String,
    val must_refresh_status: Boolean,
    val nearby_users_list: List<Data>? = null,
    val show_more_status: Boolean,
    val tem_id: String,
)
