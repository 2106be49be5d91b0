package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 系列 接口
 * */
interface ISeriesEntity {
    //系列标题
    val seriesText: String

    //系列ID
    val seriesId: String?

    //VIP标签
    fun hasVipTag(): Boolean
}
