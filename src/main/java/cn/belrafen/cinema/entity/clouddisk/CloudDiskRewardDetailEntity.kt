/*
 * Holds one page of reward records, the total count and whether another page exists.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * desc   : 打赏详情
 */
data class CloudDiskRewardDetailEntity(var total: Int, var next_page: Boolean, var data:MutableList<RecordBean> = mutableListOf()) : Serializable {

    /**
     * One reward entry; every field is nullable, so absent values stay null.
     */
    data class RecordBean(
            /** 打赏数量 */
        var price:String?,

        /** 友情提示level */
        var tip_type:String?,

        /** 用户昵称 */
        var user_nickname:String?,

        /** 时间 */
        var time:String?,

        /** 用户头像 */
        var user_photo:String?,

        /** 打赏用户用户ID */
        var be_tip_user_id:String?): Serializable
}
