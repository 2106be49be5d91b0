package cn.belrafen.cinema.entity.reportlog.element

/**
 * 点击跳至选集页面按钮
 */
class JumpNarrReportElement(
    val current_video_id : String?,
    val collection_id : String?,
    val current_collection_position : String,
    val movie_id : String?
) : CommonReportElement("E0425")
