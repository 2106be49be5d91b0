package cn.belrafen.cinema.entity.reportlog.element

/**
 * 点击剧集
 */
class SelectCollectionVideoReportElement(
    val current_video_id : String?,
    val collection_id : String?,
    val current_collection_position : String,
    val target_collection_position : String,
    val movie_id : String?,
    val target_movie_id : String?,
    val next_video_id : String?
) : CommonReportElement("E0427")
