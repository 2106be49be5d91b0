package cn.belrafen.cinema.entity.home

/**
 * 首页请求数据中的每個分类的数据
 */
data class RequestHomeCatgInfo(
    val catg_id: String,
    val catg_index: String,
    val catg_type: String,
    val movie_id:String,
    val page_num: Int,
    val page_size: Int
)
