/*
 * Holds one news circle comment with its audit, praise, reply and time fields, each defaulting to
 * zero, false or empty string.
 */
package cn.belrafen.cinema.entity.clouddisk

/**
 * Data class equality compares all twelve fields, so two comments with equal ids but different
 * praise_num are unequal.
 */
data class CloudDiskNewsCircleCommentEntity(
    /**
     *  "audit_status": 0,
    "content_text": "",
    "create_time": "2023-09-25 16:23:18",
    "device_id": "",
    "id": "",
    "praise": false,
    "praise_num": 0,
    "region": "",
    "response_num": 0,
    "share_id": "",
    "update_time": "2023-09-25 16:23:18",
    "user_id": ""
     */
    var audit_status: Int = 0,
    var content_text: String = "",
    var create_time: String = "",
    var device_id: String = "",
    var id: String = "",
    var praise: Boolean = false,
    var praise_num: Int = 0,
    var region: String = "",
    var response_num: Int = 0,
    var share_id: String = "",
    var update_time: String = "",
    var user_id: String = "",
)
