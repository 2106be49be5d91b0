/*
 * Pairs a play position with an optional data source and an optional pause flag.
 */
package cn.belrafen.cinema.activity.loverfriends.data

import cn.belrafen.cinema.player.DataSourcePhone

data class PlayMovieEntity(
    val playPos: Int,
    val dataSourcePhone: DataSourcePhone?,
    val isPause :Boolean? = null
)
