/*
 * Pairs each video-list source with a numeric type code and the view configuration for that
 * source; the configurations are private top-level values below the enum. Only the collection
 * source plays the next video automatically, shows titles, uses the fast player and leaves the
 * list video source unchanged. The narrated-ad source hides both the title and the info card.
 */
package cn.belrafen.cinema.activity.moviedetail.mode

import cn.belrafen.cinema.R

enum class VideoListSource(val type: Int, val sourceConfig: SourceConfig) {
    /**
     * 默认来源
     */
    SOURCE_DEFAULT(TYPE_DEFAULT, DEFAULT_CONFIG),

    /**
     * 合集
     */
    SOURCE_COLLECTION(TYPE_VIDEO_COLLECTION, SHOW_COLLECTION_CONFIG),

    /**
     * 旁白短视频
     */
    TYPE_NARRATE_AD(TYPE_AD, SHOW_NARRATE_AD)
}

//默认的数据源
const val TYPE_DEFAULT = 0
//合集配置
const val TYPE_VIDEO_COLLECTION = 1
//AD 旁白短视频
const val TYPE_AD = 2

const val TYPE_NONE = -1


/**
 * Relies on the SourceConfig defaults, so list video sources are changed and the fast player is
 * not used.
 */
private val DEFAULT_CONFIG = SourceConfig(
    isAutoPlayNext = false,
    isShowTitle = false,
    isShowInfoCard = true,
    coverId = R.layout.item_video_list_default
)

private val SHOW_COLLECTION_CONFIG = SourceConfig(
    isAutoPlayNext = true,
    isShowTitle = true,
    isShowInfoCard = true,
    coverId = R.layout.item_video_list_collection,
    isSetListVideoSource = false,
    isFastPlayer = true
)

private val SHOW_NARRATE_AD = SourceConfig(
    isAutoPlayNext = false,
    isShowTitle = false,
    isShowInfoCard = false,
    coverId = R.layout.item_video_ad,
)
