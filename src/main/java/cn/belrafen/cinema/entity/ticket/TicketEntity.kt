/*
 * Wraps one movie entry in the ticket wallet and derives its list item type and labels from the
 * stub's type string. A missing stub or type falls back to item type 0 and the standard label.
 */
package cn.belrafen.cinema.entity.ticket

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 票夹影片信息
 */
data class TicketEntity(
    val movie_info: MovieInfo? = null,
    val ticket_stub: TicketStubEntity? = null,
    var user_name: String? = "",
    var app_download_url: String? = ""
) : MultiItemEntity {
    /**
     * 0 普通卡片
     * 1 电影节卡片
     */
    override fun getItemType(): Int = if ("FESTIVAL".equals(ticket_stub?.type, true)) 1 else 0

    /**
     * This match is case-sensitive, so "vod", "FESTIVAL" or any unlisted value yields 标准.
     */
    val ticketTypeName: String
        get() = when(ticket_stub?.type){
            "VOD" -> "点播"
            "EXCLUSIVE" -> "独家"
            "CUSTOM" -> "自定义"
            "STANDARD" -> "标准"
            else -> "标准"
        }


    fun isFestival(): Boolean = "FESTIVAL".equals(ticket_stub?.type, true)

    val isStandardMode: Boolean
        get() = "STANDARD".equals(ticket_stub?.type, true)
}
