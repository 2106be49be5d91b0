package com.valtarel.sdk.base.logger.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 发送失败、待重发的日志
 */
@Entity(tableName = "failed_logger")
class FailedLoggerEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var failedLogger: String
)
