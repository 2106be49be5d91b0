package cn.belrafen.cinema.entity.filmexperience

/**
 * 没有数据的返回
 */
data class FilmExperienceEntityNoData(
    val message: String,
    val content: List<FilmExperienceItem>,
    val error_code : String,
    val international_code : String,
    val error_info : String,
    val timestamp : String,
    val date : String,
)
