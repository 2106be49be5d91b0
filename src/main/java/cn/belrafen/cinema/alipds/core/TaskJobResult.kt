package cn.belrafen.cinema.alipds.core

/**
 * 任务结果
 */
data class TaskJobResult<out T>(
    val isSuccess: Boolean,
    val content: T?,
    val errorCode: Int?,
    val msg: String?
)
