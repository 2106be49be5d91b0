/*
 * Holds a service charge and a list of tip options, where each option pairs a product code and
 * amount with a selection flag.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

class VisitManagerRewardMoneyEntity : Serializable {
    var service_charge: String? = ""
    var tip_prop_list: List<VisitMoneyItemEntity> = mutableListOf()

    class VisitMoneyItemEntity : Serializable {
        var product_code: String? = ""
        var tip_amount: String? = ""

        var isSelected: Boolean = false
    }
}
