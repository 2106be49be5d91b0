/*
 * Holds one page of comment rows plus a total and a next_page flag, all as mutable fields with
 * defaults, so an instance can be built without arguments and total stays a String rather than a
 * number.
 */
package cn.belrafen.cinema.entity.clouddisk

// 用户详情资讯圈评论列表返回数据
data class CloudDiskNewsCircleCommentListEntity(
    var items: List<Item> = emptyList(),
    var total: String = "",
    var next_page: Boolean = false
) {
    /**
     * Each Item is one comment row; ids and times are kept as Strings, while audit_status and
     * status are the only Int fields, defaulting to 0 as the rest default to empty strings.
     */
    data class Item(
        var audit_status: Int = 0,
        var comment_id: String = "",
        var comment_user_id: String = "",
        var content_text: String = "",
        var create_time: String = "",
        var id: String = "",
        var information_id: String = "",
        var information_user_id: String = "",
        var publish_user_avatar: String = "",
        var publish_user_id: String = "",
        var publish_user_name: String = "",
        var publish_widget_id: String = "",
        var publish_widget_url: String = "",
        var region: String = "",
        var reply_id: String = "",
        var reply_user_id: String = "",
        var status: Int = 0,
        var target_user_avatar: String = "",
        var target_user_id: String = "",
        var target_user_name: String = "",
        var target_widget_id: String = "",
        var target_widget_url: String = "",
        var update_time: String = ""
    )
}
