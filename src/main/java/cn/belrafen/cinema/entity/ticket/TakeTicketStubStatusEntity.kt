package cn.belrafen.cinema.entity.ticket

/**
 * 领取影票
 *
 * 返回信息
 */

data class TakeTicketStubStatusEntity(
    val movie_info: MovieInfo? = null,       // 电影信息
    val user_info: UserInfo? = null,         // 用户信息
    val ticket_stub: TicketStubEntity? = null,        // 票根信息
)
