package cn.belrafen.cinema.fragment

/**
 * This is a public top-level constant, visible outside SearchFragment.
 */
const val MSG_SEARCH_NET = 100

/**
 * It is declared Long, so it needs no conversion where a Long is expected.
 */
const val INTERVAL_SEARCH_TIME = 100L
