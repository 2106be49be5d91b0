/*
 * Serializable record of a visited user's profile, follower counts and follow flag, each property
 * mutable with a default.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

class FriendCloudDiskVisitUserInfoEntity : Serializable {


    var user_status: Int = 0
    var user_avatar: String? = ""
    var share_user_id: String? = ""
    var user_name: String? = ""
    var user_follow_count: Int? = 0
    var user_fans_count: Int? = 0
    var is_followed: Boolean? = false



}
