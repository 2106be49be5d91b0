/*
 * Holds one device record, and every field has a default, so an instance can be built with no
 * arguments and device_id "0".
 */
package cn.belrafen.cinema.entity

data class ARDeviceEntity(
        val create_time: String = "",
        val device_id: String = "0",
        val device_name: String = "本机",
        val id: Int = 0,
        val pwd: String = "",
        val update_time: String = "",
        val user_id: Int = 0,
        val lock_status: Int = 0,
        val online_status: String = "",
        val last_report_time: String = ""
)
