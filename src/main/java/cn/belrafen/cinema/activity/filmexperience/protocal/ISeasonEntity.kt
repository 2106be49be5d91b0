package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 季 接口
 * */
interface ISeasonEntity {
    //季标题
    fun getSeasonText(): String?

    //季ID
    fun getSeasonId(): String?

    //系列
    fun getSeriesList(): MutableList<ISeriesEntity>?
}
