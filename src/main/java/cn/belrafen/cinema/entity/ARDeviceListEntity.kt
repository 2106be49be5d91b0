/*
 * Holds one entry of a device list with no defaults, so every field must be supplied;
 * is_current_device is an Int paired with description text.
 */
package cn.belrafen.cinema.entity

data class ARDeviceListEntity(
    val device_id: String,
    val device_info: String,
    val device_type: String,
    val icon: String,
    val is_current_device: Int,
    val is_current_device_desc: String,
    val last_login_time: Long,
    val last_login_time_desc: String,
    val user_id: String
)
