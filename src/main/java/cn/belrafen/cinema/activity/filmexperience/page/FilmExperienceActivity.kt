package cn.belrafen.cinema.activity.filmexperience.page

/**
 * Receiver key removed when the close-friend notification finishes.
 */
const val COVER_CLOSE_FRIEND = "close_friend"
