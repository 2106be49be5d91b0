@file:JvmName("VideoConsultFragmentKt")

package cn.belrafen.cinema.activity.moviedetail.fragment

/**
 * 电影id
 */
const val FLAG_MOVIE_ID = "flag_movie_id"

/**
 * 解析集合id
 */
const val FLAG_COLLECTION_ID = "flag_collection_id"

/**
 * This is a Bundle key string. Senders and readers must share this constant, because changing its
 * value breaks the handoff.
 */
const val FLAG_COLLECTION_POSITION = "flag_collection_position"

/**
 * 当前滑动到的数据位置position
 */
const val FLAG_CURRENT_POS = "current_pos"

/**
 * 数据是否还有下一页
 */
const val FLAG_HAS_NEXT_PAGE = "flag_has_next_page"

/**
 * 当前数据所在的页数
 */
const val FLAG_CURRENT_PAGE = "current_page"

/**
 * 数据列表
 */
const val FLAG_VIDEO_LIST = "video_list"

/**
 * 数据的位置
 */
const val FLAG_CURRENT_POSITION = "flag_current_position"

/**
 * 从那个页面跳转的
 */
const val FLAG_FROM_PAGE_ID = "flag_from_page_id"

/**
 * 标识是从哪个页面进入的
 */
const val FLAG_FROM_VIDEO_INFO = "flag_from_video_info"
