/*
 * Immutable holder for one channel's details, such as its owner, online play detail and template
 * info.
 */
package cn.belrafen.cinema.entity

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields, and readers must null-check each one.
 */
data class LoverFriendsDetail(
    val channel_id: String? = null,
    val channel_name: String? = null,
    val channel_title: String? = null,
    val official_status: Int? = null,
    val channel_type: String? = null,
    val default_status: Boolean? = null,
    val channel_owner: ChannelOwner? = null,
    val online_play_detail: OnLinePlayDetail? = null,
    val play_status: Boolean? = null,
    val follow_status: Int? = null,
    val movie_duration: Long? = null,
    val voice_duration: Long? = null,
    val change_movie_status: Boolean? = null,
    val forced_change_status: Boolean? = null,
    val player_fenestella: Boolean? = null,
    val template_info: TemplateInfo? = null
)
