/*
 * Holds a user's ticket-stub data and classifies the nested stub's type as festival or standard
 * mode.
 */
package cn.belrafen.cinema.entity.ticket

/**
 * 用户观影票实体类
 */
data class UserTicketStubEntity(
    val ticket_stub_num: Int? = 0,              // 观影票数量
    val movie_info: MovieInfo? = null,          // 电影信息
    val user_info: UserInfo? = null,            // 用户信息
    val share_info: UserInfo? = null,           // 分享用户信息
    val ticket_stub: TicketStubEntity? = null,  // 观影票详情
    val rule_url: String? = "",                 // 规则页面URL
    val position_list: List<String>? = null     // 位置列表
) {

    /**
     * 是否为 FESTIVAL 模式
     */
    fun isFestivalMode(): Boolean {
        // The match ignores case, so "festival" also counts; a null stub or a null type gives
        // false.
        return "FESTIVAL".equals(ticket_stub?.type, ignoreCase = true)
    }

    /**
     * 是否为 STANDARD 模式
     */
    fun isStandardMode(): Boolean {
        // Both checks can be false at once, for any other type or a missing stub.
        return "STANDARD".equals(ticket_stub?.type, ignoreCase = true)
    }
}
