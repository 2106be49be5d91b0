/*
 * Holds the current movie, season ids, season list, end flag and change type. Every field has a
 * default, so callers set only what they know.
 */
package cn.belrafen.cinema.activity.loverfriends.data

import cn.belrafen.cinema.entity.privatelive.SeasonList

data class PlayNextInfo(
    val curMovieId: String? = null,
    val curSeasonId: String? = null,
    val curSeasonIndex: Int? = null,
    val seasonList: List<SeasonList>? = null,
    val isEnd: Boolean = false,
    val changeType: String? = null
)
