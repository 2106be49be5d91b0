package cn.belrafen.cinema.activity.privtecinema.helper

/**
 * 近段时间影视小助手
 */
const val FLAG_USER_TOTAL_MOVIE = "user_total_movie"
/**
 * Bundle keys whose strings differ from the FLAG_ keys in ShowDialogFragment.
 */
const val FLAG_USER_MOVIE_LIST_ID = "user_movie_list_id"
const val FLAG_USER_HELPER_ID = "user_helper_id"
