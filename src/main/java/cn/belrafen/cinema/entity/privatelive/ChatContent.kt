/*
 * Holds one chat message's text, colour and send time plus sender profile fields.
 */
package cn.belrafen.cinema.entity.privatelive

data class ChatContent(
    val content: String,
    val color: String,
    val user_id: Int,
    val name: String,
    val send_time: String,
    val head_portrait: String,
    val gender: Int,
    val use_level: Int,
    val widget_url: String
)
