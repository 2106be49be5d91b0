package com.valtarel.sdk.base.logger.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 待发送的一条日志：类型（0 启动，1 播放行为，2 其他）与日志 json
 */
@Entity(tableName = "logger_info")
class LoggerEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var loggerType: String,
    var loggerJson: String
)
