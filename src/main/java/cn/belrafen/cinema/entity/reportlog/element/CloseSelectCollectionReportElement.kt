/*
 * Report element carrying video, collection and movie ids.
 */
package cn.belrafen.cinema.entity.reportlog.element

/**
 * Always reports under the fixed element id "E0428".
 */
class CloseSelectCollectionReportElement(
    val current_video_id : String?,
    val collection_id : String?,
    val current_collection_position : String,
    val movie_id : String?
) : CommonReportElement("E0428")
