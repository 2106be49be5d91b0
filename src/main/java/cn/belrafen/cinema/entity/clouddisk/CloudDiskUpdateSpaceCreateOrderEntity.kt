package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * desc   : 创建 购买订单
 */
class CloudDiskUpdateSpaceCreateOrderEntity : Serializable {
    /** 订单号 */
    var order_no: String? = ""

    /** 跳转的 url */
    var order_url: String? = ""

    /**
     * Declared nullable, so the empty default can still be replaced by null.
     */
    var notify_url: String? = ""

}
