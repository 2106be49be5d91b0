package cn.belrafen.cinema.entity.live

/**
 * IM举报
 */

data class ReportDetailEntity(
    val reason: String, //举报理由
    val user_id: String, //被托管人用户ID
    val user_name: String,//被托管用户名称
    val last_time: Long, //禁言时间
    val sort_num: Int,//违规消息序号
    val report_num: String, //举报到数
    val channel_id: String,//频道ID
    val hall_user_id: String //主持人用户ID
) {
    fun getReportContent() = "@$user_name $report_num $reason"
}
