/*
 * Holds an audience count, luck flag, one user's PriceItemEntity and a list of them; every field
 * defaults to null, and only vote_h5 can be reassigned.
 */
package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PriceInfoEntity(
    var vote_h5: String?=null,
    val audience_num: Int?=null,
    val luck: Boolean?=null,
    val user_lottery: PriceItemEntity?=null,
    val lottery_audience_model_list: MutableList<PriceItemEntity>?=null,
) : BaseEntity()
