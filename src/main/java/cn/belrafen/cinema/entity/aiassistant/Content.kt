/*
 * Wraps one ContentX payload with a code and message string, all required and non-null.
 */
package cn.belrafen.cinema.entity.aiassistant

data class Content(
    val code: String,
    val content: ContentX,
    val message: String
)
