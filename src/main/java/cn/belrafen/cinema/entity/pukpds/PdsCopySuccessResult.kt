package cn.belrafen.cinema.entity.pukpds

/**
 * 复制成功的结果实体
 * @param fileId 文件 ID
 * @param copy_status 复制状态。
 */
data class PdsCopySuccessResult(
    val fileId: String?,
    val copy_status: String?,
)
