package cn.belrafen.cinema.activity.ticket_stub.enum_

/**
 * 描述：电影票根显示的类型
 */
enum class TicketStubMode {
    /** 未观看的状态 **/
    NOT_VIEWED,
    /** 尚未领取的状态 **/
    NOT_RECEIVED,
    /** 已领取的状态 */
    RECEIVED,
    /** 已领取的点播的电影票根 */
    RECEIVED_VOD,
    /** 未购买的状态 */
    NOT_BUY_VOD
}
