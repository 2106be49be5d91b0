package cn.belrafen.cinema.activity.other

/**
 * Bundle key for the other user's id, written by newInstance and read back in onCreate.
 */
const val KEY_OTHER_ID = "other_id"
