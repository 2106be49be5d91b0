package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 季 接口
 * */
interface ISeasonEntity {
    //季标题
    val seasonText: String?

    //季ID
    val seasonId: String?

    //系列
    val seriesList: List<ISeriesEntity?>?
}
