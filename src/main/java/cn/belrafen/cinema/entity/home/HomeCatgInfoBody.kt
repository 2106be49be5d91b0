package cn.belrafen.cinema.entity.home

/**
 * 首页分类请求时候的body
 *
 */
data class HomeCatgInfoBody(
    val schedule_id:String,
    val epg_id:String,
    val catg_ids:List<RequestHomeCatgInfo>
)
