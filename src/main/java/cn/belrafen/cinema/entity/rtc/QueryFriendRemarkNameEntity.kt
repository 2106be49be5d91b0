/*
 * Response carrying message, error code and per-user remark names; each content item is an inner
 * class instance tied to its enclosing entity.
 */
package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

/**
 * 获取离线好友备注名字接口
 **/
class QueryFriendRemarkNameEntity : Serializable {
    var message: String? = ""
    var error_code : String?  = ""

    var content :MutableList<QueryFriendRemarkNameContent> = mutableListOf()

    inner class QueryFriendRemarkNameContent : Serializable {
        var user_id : String? = ""
        var remark_nickname : String? = ""
    }
}
