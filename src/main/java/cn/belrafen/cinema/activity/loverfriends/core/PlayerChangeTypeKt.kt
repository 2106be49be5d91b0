package cn.belrafen.cinema.activity.loverfriends.core

/**
 * 推荐类型、换一部类型
 */
const val MOVIE_OR_OTHER_MOVIE_TYPE = "0"

/**
 * 相同推荐下的下一集类型
 */
const val CHANGE_SAME_NEXT_SERIES_TYPE = "1"
