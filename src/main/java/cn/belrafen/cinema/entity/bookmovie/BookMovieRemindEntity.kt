/*
 * Holds a list of movie entries plus two boolean flags; with its defaults, a no-argument instance
 * has an empty list and both flags false.
 */
package cn.belrafen.cinema.entity.bookmovie

/**
 * Module 预约车厘子
 */
data class BookMovieRemindEntity(
    var booking_movie_list: List<BookingMovie> = emptyList(),
    var remind_status: Boolean = false,
    var single_status: Boolean = false
) {
    /**
     * Every field defaults to an empty string, including the type and category codes.
     */
    data class BookingMovie(
        var movie_id: String = "",
        var movie_name: String = "",
        var movie_vertical_pic: String = "",
        var movie_type: String = "",  //* 短视频类型：trailer 预告片，movie 正片*/
        var movie_category: String = "",  //* 0 电影 1 连续剧 */
        var movie_horizontal_pic_str: String = "" //* 横版图 */
    )

}
