/*
 * Holds one server-sent stream event: a Content payload, error code and info, message, and
 * timestamps.
 */
package cn.belrafen.cinema.entity.aiassistant

data class AISseStreamEntity(
    val content: Content,
    val date: String,
    val error_code: String,
    val error_info: String,
    val international_code: String,
    val message: String,
    val timestamp: String
)
