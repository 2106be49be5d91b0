package cn.belrafen.cinema.entity.pukpds

/**
 * PDS 操作结果的基类，包含通用字段。
 *
 * @param action_result 操作结果。
 */
sealed class PdsActionResult( val action_result: Boolean? = null)
