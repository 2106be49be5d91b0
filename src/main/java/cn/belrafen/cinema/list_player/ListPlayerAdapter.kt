package cn.belrafen.cinema.list_player

/**
 * Keep these values distinct so that no two cover keys compare equal.
 */
const val VIDEO_NARRATE_LIST_LOG_COVER = "video_narrate_list_log"
const val VIDEO_NARRATE_LIST_COVER = "video_narrate_list"
const val VIDEO_NARRATE_AD_COVER = "video_narrate_ad_cover"
const val ADVERTISE_COVER = "advertise_cover"
