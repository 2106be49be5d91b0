package cn.belrafen.cinema.entity.reportlog.element.moviecomment

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/**
 * 影评关注或取关
 */
class MovieCommentAttentionReportElement(
    private val be_concerned_id : String?, //被关注者id
    private val replay_id : String?, //评论回复ID
    private val follow_status : String?, //关注状态
    private val comment_id : String?
) : CommonReportElement("E0493")
