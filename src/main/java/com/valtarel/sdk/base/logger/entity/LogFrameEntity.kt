package com.valtarel.sdk.base.logger.entity

import cn.belrafen.cinema.vclog.ActionLog
import com.google.gson.annotations.SerializedName

/**
 * 一次发送的日志：公共部分（t）与各条日志（a），与应用日志帧的结构相同
 */
class LogFrameEntity(
    @SerializedName("t")
    var common: CommonLoggerEntity,
    @SerializedName("a")
    var logs: List<ActionLog>
)
