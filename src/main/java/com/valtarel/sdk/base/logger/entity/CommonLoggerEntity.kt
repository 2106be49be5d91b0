package com.valtarel.sdk.base.logger.entity

/**
 * 日志的公共部分：设备与系统信息
 */
class CommonLoggerEntity(
    var actionType: String? = "0",
    var isLowRamDevice: String? = null,
    var deviceModel: String? = null,
    var systemVersion: String? = null,
    var userId: String? = null,
    var channel: String? = null,
    var deviceId: String? = null,
    var version_name: String? = null
)
