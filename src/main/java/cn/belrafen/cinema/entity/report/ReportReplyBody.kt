package cn.belrafen.cinema.entity.report

/**
 * 举报回复的请求实体类。
 */
data class ReportReplyBody(
    val reply_id: String,
    val content: ReportContent // 复用 ReportContent
)
