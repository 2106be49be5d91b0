/*
 * Immutable channel record; only channel_owner and online_play_detail are nullable, every other
 * field is required.
 */
package cn.belrafen.cinema.entity.privatelive

data class PrivateChannelContent(
    val channel_id: String,
    val channel_name: String,
    val official_status: Int,
    val channel_type: String,
    val default_status: Boolean,
    val channel_owner: ChannelOwner?,
    val online_play_detail: OnlinePlayDetail?,
    val play_status: Boolean
)
