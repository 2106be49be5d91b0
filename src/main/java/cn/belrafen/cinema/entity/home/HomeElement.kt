package cn.belrafen.cinema.entity.home

/**
 * 首页数据中的每个元素
 */
data class HomeElement(
    val catg_id: String,
    val carg_name: String,
    val catg_type: Int,
    val catg_index: String
)
