package cn.belrafen.cinema.entity.reportlog.element

/**
 * 点击按剧情选择
 */
class ShowSelectCollectionReportElement(
    val current_video_id : String?,
    val collection_id : String?,
    val current_collection_position : String,
    val movie_id : String?
) : CommonReportElement("E0426")
