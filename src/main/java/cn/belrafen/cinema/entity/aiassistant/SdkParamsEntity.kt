/*
 * Holds SDK credentials and voice settings; speed, volume and pitch default to "10" only when
 * omitted, not when passed null.
 */
package cn.belrafen.cinema.entity.aiassistant

data class SdkParamsEntity(
    val expire_time: Int,
    val jwt_token: String,
    val app_id: String,
    val voice_name: String,
    val voice_type: String,
    val voice_exist: String,
    val speed: String? = "10",
    val volume: String? = "10",
    val pitch: String? = "10"
)
