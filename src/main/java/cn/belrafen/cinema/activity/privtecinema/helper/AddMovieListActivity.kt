package cn.belrafen.cinema.activity.privtecinema.helper

const val TYPE_MOVIE = "MOVIE"

const val TYPE_TV = "TV_SHOWS"

/**
 * Hexadecimal 0x0100 is 256 in decimal.
 */
const val MSG_SEARCH = 0x0100
