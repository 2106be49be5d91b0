package cn.belrafen.cinema.activity.movie_person

/**
 * This is a top-level constant, so it is visible across the whole package; a second top-level TAG
 * in this package would clash.
 */
const val TAG = "FullListPlayerActivity"
