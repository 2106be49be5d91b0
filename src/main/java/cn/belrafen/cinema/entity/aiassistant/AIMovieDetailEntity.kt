package cn.belrafen.cinema.entity.aiassistant

/**
 * 这是一个 data class，在程序中扮演着 “纯粹的数据载体” 的角色，主要用于封装和传输数据，
 */
data class AIMovieDetailEntity(
    var poster_url: String?="",//海报图片
    val movie_name:String?="",//原始语言名字
    val movie_id: String?="",//电影ID
    val movie_type: String?="",//电影类型
    val jump_url: String?="",//跳转url
    val movie_desc: String?="",//影片描述
)
