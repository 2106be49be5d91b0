package cn.belrafen.cinema.entity.home

/**
 * 首页数据
 */
data class HomeInfoContent(
    val epg_id: String,
    val schedule_id: String,
    val home: List<HomeElement>
)
