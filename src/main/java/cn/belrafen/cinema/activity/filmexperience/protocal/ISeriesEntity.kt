package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 系列 接口
 * */
interface ISeriesEntity {
    //系列标题
    fun getSeriesText(): String

    //系列ID
    fun getSeriesId(): String?

    //VIP标签
    fun hasVipTag(): Boolean
}
