/*
 * Data class for one notice record: its title, content, flag, operating user and timestamps.
 */
package cn.belrafen.cinema.entity.clouddisk

data class CloudDiskNewsCircleNoticeEntity(
    var content: String = "",
    var create_time: String = "",
    var flag: Int = 0,
    var id: String = "",
    var operate_user: String = "",
    var title: String = "",
    var update_time: String = ""
)
