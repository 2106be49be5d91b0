package cn.belrafen.cinema.entity.ticket

/**
 * 票夹影片列表
 */
data class TicketListEntity(
    val user_info: UserInfo? = null,
    val movie_list: MutableList<TicketEntity>? = null,
    val app_download_url: String? = "",
)
