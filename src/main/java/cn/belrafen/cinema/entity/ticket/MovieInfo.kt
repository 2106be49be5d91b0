package cn.belrafen.cinema.entity.ticket

/**
 * 电影信息
 */

data class MovieInfo(
    val actor: String? = "",                    // 主演
    val country: String? = "",                  // 国家
    val year: String? = "",                    // 年份
    val director: String? = "",                 // 导演
    val poster_url: String? = "",               // 海报url
    val movie_share_info: MovieShareInfo? = null,     // 电影分享信息
    val movie_name: String? = "",               // 电影名称
    val movie_english_name: String? = "",       // 电影英文名称
    val movie_id: Long? = 0            // 电影id
)
