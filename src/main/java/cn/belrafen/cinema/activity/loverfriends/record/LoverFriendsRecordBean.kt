/*
 * Movie, season and channel identifiers copied into each play-history message that is sent.
 */
package cn.belrafen.cinema.activity.loverfriends.record

data class LoverFriendsRecordBean(
    val movieType: Int? = null,
    val channelId: String?,
    val movieId: String?,
    val movieSeasonId: String?,
    val movieSeasonSeriesId: String?,
    val movieSeasonIndex: Int?,
    val curSeasonIndex: Int?,
)
