package com.belrafen.pumpkin_log.entity

/**
 * 云盘上传任务（保存在本地，重启后继续）。state: 1 等待 … 6 成功，7 失败，8 已上报，9 上报失败
 */
class PdsTaskStoreEntity(
    var taskId: String,
    var driverId: String,
    var createTime: Long,
    var progress: Long,
    var state: Int,
    var parentFileId: String?,
    var filePath: String,
    var fileName: String,
    var fileShowUrl: String?,
    var fileType: String,
    var category: String,
    var size: Long,
    var fileId: String?,
    var downloadProgress: Long
) {
    /** 上传速度（界面显示） */
    var speedString: String? = null

    /** 失败原因的错误码 */
    var errorDescCode: Int = 0
}
