package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

/**
 * 离开房间的对象
 **/
class LeaveFriendEntity : Serializable {
    /**
     * 操作是否成功，默认成功
     **/
    var status = true
}
