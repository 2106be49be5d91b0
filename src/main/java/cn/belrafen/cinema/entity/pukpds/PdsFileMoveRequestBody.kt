package cn.belrafen.cinema.entity.pukpds

/**
 * 文件/文件夹 删除 恢复 复制 移动 的请求体格式
 */
class PdsFileMoveRequestBody(
    // 云盘ID
    val drive_id: String? = null,
    // 待移动文件ID
    val file_id: String? = null,
    // 目标父目录ID
    val to_parent_id: String? = null,
)
