/*
 * Describes one page of followed users: a total count, the entries on this page, and a flag for
 * more pages that defaults to true. Each entry stores nullable strings and exposes them through
 * CloudUser getters that turn null into an empty string, so callers of those getters never receive
 * null.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * 关注用户列表
 */
class CloudDiskFollowListEntity : Serializable {

    /**
     * 可同步目录用户总数
     */
    var total: Int = 0

    /**
     * 详细数据
     */
    var data: List<FollowUserEntity> = ArrayList()

    /**
     * 是否有下页
     */
    var next_page = true

    class FollowUserEntity : Serializable, CloudUser {
        /**
         * 该用户与查看人是不是付费好友关系
         */
        var has_payed =false

        /**
         * 目录拥有人用户id	Y
         */
        var owner_user_id: String? = ""

        /**
         * 目录拥有人昵称 Y
         */
        var nick_name: String? = ""

        /**
         * 目录拥有人头像url Y
         */
        var head_portrait: String? = ""

        /**
         * 微信二维码URL Y
         */
        var widget_url: String? = ""

        /**
         * 性别
         */
        var gender: String? = ""

        /**
         * 是否订阅
         */
        override fun setFollowStaus(followStatus: Boolean) {

        }

        /**
         * Returns true for every instance, and setFollowStaus above discards its argument, so this
         * value never changes.
         */
        override fun isFollower()  = true

        override fun gender(): String {
            return gender?:""
        }

        override fun hasPayed(): Boolean {
            return has_payed
        }

        override fun headPortrait(): String {
            return head_portrait?:""
        }

        override fun nickName(): String {
            return nick_name?:""
        }

        override fun ownerUserId(): String {
            return owner_user_id?:""
        }

        override fun widgetUrl(): String {
            return widget_url?:""
        }

    }

}
