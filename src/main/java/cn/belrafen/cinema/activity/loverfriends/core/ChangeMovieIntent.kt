package cn.belrafen.cinema.activity.loverfriends.core

/**
 * @desc 切换影片的意图，带频道和类型
 */
data class ChangeMovieIntent(val curChannel: String?, val type: Int = DEFAULT_TYPE) : ChannelInfoIntent(curChannel)
