package cn.belrafen.cinema.utils.livechannel.entity

import java.io.Serializable

/**
 * description：加入channel正确回调
 *
 */
class RtcJoinChannelResultEntity : Serializable {
    var result: Int = 0
    var elapsed: Int = 0
    var isOpenCamera: Boolean = false
    /**
     * The defaults describe a successful join by the local user until they are overwritten.
     */
    var isJoinSuccess: Boolean = true
    var userId: String? = ""
    var channelId: String? = ""
    var isSelf: Boolean = true
    var userHeadPortraitUrl: String? = ""
    var userHeadPortraitWidgetUrl: String? = ""
    var userName: String? = ""
    var userGender: String? = "0"
    var seatId: String? = ""

    /**
     * Entries for the same userId are equal, so a freshly built entity finds that user's entry in a list.
     */
    override fun equals(other: Any?): Boolean = other is RtcJoinChannelResultEntity && other.userId == userId

    override fun hashCode(): Int = userId?.hashCode() ?: 0
}
