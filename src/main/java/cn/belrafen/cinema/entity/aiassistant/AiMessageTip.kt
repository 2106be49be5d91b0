/*
 * Carries message, session and user ids; all three are nullable with empty defaults, so
 * AiMessageTip() needs no arguments.
 */
package cn.belrafen.cinema.entity.aiassistant

data class AiMessageTip(
    val message_id: String? = "",
    val session_id: String? = "",
    val user_id: String? = ""
)
