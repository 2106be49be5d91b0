package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * E0512	评论举报
 */
class MovieCommentDetailReportElement(
    private val comment_id : String?, //评论id
    private val replay_id : String?, //回复id
    private val report_content : String? //评论举报原因
) : CommonReportElement("E0512")
