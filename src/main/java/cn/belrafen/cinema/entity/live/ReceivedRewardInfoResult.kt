package cn.belrafen.cinema.entity.live

import java.io.Serializable

/**
 * 打赏信息类
 */

data class ReceivedRewardInfoResult(
    var userId: String, //用户ID
    var userName: String, //用户名称
    var content: String, //打赏内容
    var rewardId: String = "", //打赏Id
    var isRoomOwner: Boolean = false,
    var isThanked: Boolean = false
) : Serializable
