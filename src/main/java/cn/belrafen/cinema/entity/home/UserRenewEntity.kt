package cn.belrafen.cinema.entity.home

/**
 *  续费页面通知
 */
data class UserRenewEntity(
    val title:String?,//标题
    val desc:String?,
)
