package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * 影评回复关闭
 */
class MovieCommentReplyCommonReportElement(
    element_id : String,
    private val pk_user_id : String?,
    private val replay_id : String?
) : CommonReportElement(element_id)
