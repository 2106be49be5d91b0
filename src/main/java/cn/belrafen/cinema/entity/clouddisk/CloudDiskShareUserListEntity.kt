/*
 * Models one page of cloud disk share users and adapts each user to the CloudUser and ICommonUser
 * interfaces. Nullable fields are read through overrides that turn null into an empty string, 0 or
 * -1, so those getters never return null. actionDesc derives display text from the enhanced status
 * through toRelationDesc. The top-level relation-action constants live in the facade class named
 * by @file:JvmName.
 */
@file:JvmName("CloudDiskShareUserListEntityKt")

package cn.belrafen.cinema.entity.clouddisk

import cn.belrafen.cinema.utils.extension.toRelationDesc
import com.belrafen.vcinemalibrary.notice.bean.ICommonUser
import java.io.Serializable

class CloudDiskShareUserListEntity : Serializable {
    /** 是否有下一页 */
    var next_page: Boolean = true
    /**
     * Starts empty, so an unfilled instance lists no users.
     */
    var data: MutableList<DataEntity> = mutableListOf()


    class DataEntity : Serializable, CloudUser, ICommonUser {
        // Falls back to -1, the same value as RELATION_ACTION_NO_SHOW, when no enhanced status was
        // supplied.
        override fun getEnhancedStatus() = enhanced_friend_status ?: -1

        var enhanced_friend_status: Int? = null
        /** 当前关注状态 0 是互相关注 1是关注 2是被关注 3是被拉黑 */
        var status: Int? = null
        /** 性别 */
        var gender: String? = ""
        /** 用户id */
        var user_id: String? = ""
        /** 昵称 */
        var nick_name: String? = ""
        /** 用户放置的挂件 */
        var user_widget: String? = ""
        /** 用户头像 */
        var head_portrait: String? = ""

        // Reports false for every entry on this list.
        override fun hasPayed(): Boolean {
            return false
        }

        override fun ownerUserId(): String {
            return user_id ?: ""
        }

        override fun headPortrait(): String {
            return head_portrait ?: ""
        }

        override fun nickName(): String {
            return nick_name ?: ""
        }

        override fun widgetUrl(): String {
            return user_widget ?: ""
        }

        override fun setFollowStaus(followStatus: Boolean) {

        }

        // Every entry counts as a follower regardless of status.
        override fun isFollower(): Boolean {
            return true
        }

        override fun gender(): String {
            return gender ?: ""
        }

        // Recomputed on each read from enhanced_friend_status, which may be null.
        val actionDesc: String
            get() = enhanced_friend_status.toRelationDesc()

        // A missing status reads as 0, the mutual-follow value in the status comment.
        override fun getCurStatus(): Int {
            return status ?: 0
        }

        override fun getCurGender(): String {
            return gender ?: ""
        }

        // Returns the same value as ownerUserId; each paired getter must change together with its
        // twin when a field is renamed.
        override fun getUserId(): String {
            return user_id ?: ""
        }

        override fun getNickName(): String {
            return nick_name ?: ""
        }

        override fun getWidgetUrl(): String {
            return user_widget ?: ""
        }

        override fun getPhotoUrl(): String {
            return head_portrait ?: ""
        }
    }

}

/**
 * Relation-action codes; -1 matches the fallback in getEnhancedStatus.
 */
const val RELATION_ACTION_NO_SHOW = -1 //不显示

const val RELATION_ACTION_ATTENTION_EACH = 0 //互相关注

const val RELATION_ACTION_REQUEST_ATTENTION = 1 //请求关注

const val RELATION_ACTION_CHUO = 2 //戳

const val RELATION_ACTION_HUI = 3 //灰

const val RELATION_ACTION_TO_ATTENTION = 4 //关注
