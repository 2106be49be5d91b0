package com.belrafen.pumpkin_log.database.resource_show

/**
 * 运营位（活动海报）对某用户的展示记录
 */
class ResourceShowEntity(
    var id: Long,
    var activity_id: String?,
    var user_id: String,
    /** 已展示次数 */
    var show_times: Int,
    /** 记录时间（毫秒） */
    var currentTimes: Long
)
