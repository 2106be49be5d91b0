/*
 * Holds one episode row for a multi-type list adapter. Most fields are nullable and default to
 * empty, false or 0, and viewType is returned as the item type.
 */
package cn.belrafen.cinema.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CoolDramaListEntity(
        val playlet_key: String? = "",
        val playlet_name: String? = "",
        val playlet_vertical_img: String? = "",

        // 是否可播放
        var can_play_status: Boolean? = false,

        // 是否为当前播放的短剧
        val current_playlet: Boolean? = false,
        val segment_key: String? = "",

        val playlet_number: Int? = 0, // 第几集
        val playler_desc: String? = "",// 详情

        var playlet_name_parent: String? = "",// 系列剧名
        var playlet_desc_parent: String? = "",
        var playlet_key_parent: String? = "",
        var viewType: Int = 0
) : MultiItemEntity {
        /**
         * The adapter reads this value to choose a row layout, so setting viewType changes how the
         * row is drawn; rows left at 0 all share one layout.
         */
        override fun getItemType(): Int = viewType

}
