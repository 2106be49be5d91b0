package cn.belrafen.cinema.activity.loverfriends.core

/***
 * 快进或者快退
 */
data class FastOrBackIntent(
    val playPosition: Long,
    val curChannel: String?,
    val isMine: Boolean = false
) :
    ChannelInfoIntent(curChannel)
