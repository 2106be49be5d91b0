package cn.belrafen.cinema.entity.pukpds

/**
 * 复制操作的结果。
 *
 * @param copy_status 复制状态。
 * @param action_result 操作结果。
 */
data class PdsCopyActionResult(
    val copy_status: String? = null,
    val action_result: Boolean? = null,
)
