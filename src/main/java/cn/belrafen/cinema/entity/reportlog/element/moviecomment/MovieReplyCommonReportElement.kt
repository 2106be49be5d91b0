/*
 * Report element whose id the caller chooses, with comment, user and reply ids.
 */
package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * The element_id argument is passed straight to the base class.
 */
class MovieReplyCommonReportElement(
    element_id : String,
    private val comment_id : String?,
    private val pk_user_id : String?,
    private val replay_id : String?
) : CommonReportElement(element_id)
