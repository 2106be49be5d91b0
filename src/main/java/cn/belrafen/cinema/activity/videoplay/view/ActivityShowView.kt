package cn.belrafen.cinema.activity.videoplay.view

/**
 * These codes are strings, so compare them with string equality. Their values do not follow the
 * order listed here.
 */
const val LIVING="3" //正在直播
const val COMING_SOON="0" //即将开始
const val BEST_FILM_RECOMMEND="1"//精品影片推荐
const val POPULAR_ACTIVITIES="2"//热门活动
