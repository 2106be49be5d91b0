package cn.belrafen.cinema.entity.home

/**
 * 首页顶部的item 和每个分类下的首页的信息
 *
 */
data class CategoryInfo(
    val id:String,
    val img:String,
    val index:String,
    val name:String,
    val score:String,
    val seed_movie_desc:String,

    val seed_movie_status:Int,
    val update_desc:String
)
