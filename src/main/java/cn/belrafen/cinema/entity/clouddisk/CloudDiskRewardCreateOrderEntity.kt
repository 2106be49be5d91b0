/*
 * Carries the order number and links returned for a newly created reward order.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * desc   : 产生上面的打赏的订单
 */
class CloudDiskRewardCreateOrderEntity : Serializable {

    /** 订单号 */
    var order_no: String? = ""

    /** 订单地址 */
    var order_url: String? = ""

    var notify_url: String? = ""
}
