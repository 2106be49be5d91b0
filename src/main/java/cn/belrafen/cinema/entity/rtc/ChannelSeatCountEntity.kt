package cn.belrafen.cinema.entity.rtc

import java.io.Serializable

/**
 * RTC 麦座数量，seat_num 表示当前座位数
 **/
class ChannelSeatCountEntity : Serializable {
    /**
     * 麦位数
     **/
    var seat_num = 0
    /**
     * 麦座的最大数
     **/
    var seat_max = 6
}
