package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * 影评分享
 */
class MovieCommentShareReportElement(
    private val comment_id : String?,
    val share_id: String
) : CommonReportElement("E0506")
