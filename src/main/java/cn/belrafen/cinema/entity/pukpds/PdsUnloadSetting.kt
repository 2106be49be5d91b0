/*
 * Serializable holder of a file id, copy status and payment goods.
 */
package cn.belrafen.cinema.entity.pukpds

import java.io.Serializable

data class PdsUnloadSetting(
    val file_id:String?=null,
    val copy_status:String?=null,
    val payment_goods: PaymentGoods?=null
):Serializable
