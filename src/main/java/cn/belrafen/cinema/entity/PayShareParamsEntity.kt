package cn.belrafen.cinema.entity

/**
 * 支付分享 参数类
 */
data class PayShareParamsEntity(
    var wak: String? = "",//影片类型
    var wmi: String? = "",//影片id
    var was: String? = "",//直接来源
    var wu: String? = "",//播放地址来源的url，当没有url时为空
    var wai: String? = "",//素材包名称
    var swaai: String? = "",//当前活动名称
    var swaoi: String? = "",//当前优惠券
)
