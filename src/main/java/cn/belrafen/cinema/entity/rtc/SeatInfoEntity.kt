/*
 * Response listing seated users by seat_index; content starts as an empty list, and each
 * SeatEntity string defaults to empty though it may be set null.
 */
package cn.belrafen.cinema.entity.rtc

import com.belrafen.vcinemalibrary.base.BaseEntity

import java.io.Serializable

/**
 * Channel 房间获取麦位所有用户的实体信息
 **/
class SeatInfoEntity : BaseEntity(), Serializable {

    var content: MutableList<SeatEntity> = mutableListOf()

    class SeatEntity : Serializable {
        var seat_index = 0
        var user_id: String? = ""
        var user_name: String? = ""
        var photo: String? = ""
        var widget_url: String? = ""
        var id: String? = ""
        var sex: String? = ""
    }
}
