/*
 * Describes one draw entry's user and reward; every field is nullable and defaults to null except
 * isUserType, a var defaulting to false.
 */
package cn.belrafen.cinema.entity.price_vote

data class PriceItemEntity (
    var isUserType: Boolean = false,
    val user_id: String?=null,
    val user_name: String?=null,
    val reward_type: String?=null,
    val user_head_photo: String?=null,
    val lottery_audience_id: String?=null,
    val lottery_content:String ?=null,
    val sex: String?=null,
    val widget_url: String?=null,
)
