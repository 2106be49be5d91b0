/*
 * Holds one returned text piece, its message id and end flag.
 */
package cn.belrafen.cinema.entity.issuecomment

data class AiPolishSseEntity(
    val end_status: Boolean,    // 是否结束
    val message_id: String,
    val text: String            //本次返回的文字
)
