package cn.belrafen.cinema.activity.moviedetail

/**
 * Top-level constant, so the whole package sees it as TAG, not only the activity.
 */
const val TAG = "VideoListActivity_"
