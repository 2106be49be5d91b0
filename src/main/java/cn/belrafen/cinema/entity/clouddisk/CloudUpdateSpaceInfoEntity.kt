/*
 * Lists purchasable storage upgrades, each with its sort number, size, price and product code.
 */
package cn.belrafen.cinema.entity.clouddisk

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

/**
 * desc   : 提升空间信息
 */
class CloudUpdateSpaceInfoEntity : BaseEntity(), Serializable {
    /**
     * Kept in the order received, since sort_num is not applied here.
     */
    var content: MutableList<CloudUpdateSpaceItemInfo> = mutableListOf()

    /**
     * desc   : 提升云空间子项
     */
    class CloudUpdateSpaceItemInfo : Serializable {
        /** 顺序code */
        var sort_num: Int = 0

        /** 容量 */
        var size: String? = ""

        /** 购买价格 */
        var price: String? = ""

        /** 产品代码 */
        var product_code: String? = ""
    }
}
