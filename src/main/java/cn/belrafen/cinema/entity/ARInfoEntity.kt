/*
 * Holds device status values in which every field is nullable, so any of them may be absent.
 */
package cn.belrafen.cinema.entity

/**
 * Sizes are Long, while battery, cache, count and status values stay Strings.
 */
data class ARInfoEntity(
    val device_id: String?,
    val device_name: String?,
    val total_size: Long?,
    val available_size: Long?,
    val battery_percent_age: String?,
    val cache_size: String?,
    val version_name: String?,
    val wifi_name: String?,
    val online_status: String?,
    val download_movie_num: String?,
)
