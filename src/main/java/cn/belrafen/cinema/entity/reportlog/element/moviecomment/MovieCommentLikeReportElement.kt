package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * 影评的某一条点赞或取消点赞
 */
class MovieCommentLikeReportElement(
    element_id: String,
    private val comment_id : String?,
    private val pk_user_id : String?,
    private val replay_id : String?,
    private val like_status : String? //点赞状态
) : CommonReportElement(element_id)
