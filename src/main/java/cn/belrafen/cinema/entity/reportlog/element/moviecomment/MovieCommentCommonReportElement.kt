package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * 影评打开或关闭
 */
class MovieCommentCommonReportElement(
    element_id : String,
    private val comment_id : String?,
    private val pk_user_id : String?
) : CommonReportElement(element_id)
