/*
 * Describes one voice option with pitch, speed, volume, platform and status, all nullable strings
 * defaulting to empty.
 */
package cn.belrafen.cinema.entity.aiassistant

data class VoiceTimbreEntity(
val id: String? = "",
val pitch: String? = "",
val platform_name: String? = "",
val speed: String? = "",
val status: String? = "",
val voice_id: String? = "",
val voice_name: String? = "",
var  voice_select :String? = "",
val voice_type: String? = "",
val volume: String? = ""
)
