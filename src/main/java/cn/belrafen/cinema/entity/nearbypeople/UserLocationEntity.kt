/*
 * Holds one user's location: place names, coordinates, timestamps and on/off flags.
 */
package cn.belrafen.cinema.entity.nearbypeople

/**
 * All fields are nullable with defaults, so it builds with no arguments. Only
 * enable_together_watch_status is a var, so it can change after construction.
 */
data class UserLocationEntity(
    val city: String? = "",          //城市
    val country: String? = "",
    val create_time: String? = "",
    val enable_location_status: Boolean? = false,
    val id: Int? = 0,                              //主键
    val latitude: Double? = 0.0,                         //纬度
    val longitude: Double? = 0.0,                        //经度
    val province: String? = "",
    val update_time: String? = "",
    val user_id: Int? = 0,
    var enable_together_watch_status: Boolean? = false,     //是否启用了一起看的功能
    val virtual_location_status: Boolean? = false, //是否启用了虚拟位置
    val district: String? = ""
)
