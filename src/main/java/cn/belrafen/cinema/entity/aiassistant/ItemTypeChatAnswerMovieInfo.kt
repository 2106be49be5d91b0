/*
 * Holds one recommended movie in a chat answer as serializable fields that default to empty
 * strings, and supplies its tip as the content it provides through FlipperData.
 */
package cn.belrafen.cinema.entity.aiassistant

import cn.belrafen.cinema.view.flipper.FlipperData

import java.io.Serializable

/**
 * 文件作用 推荐电影model类
 *
 */
class ItemTypeChatAnswerMovieInfo constructor(
    var recommend_text: String? = "",
    var movie_name: String? = "",
    var movie_score: String? = "",
    var highlight_movie_name: String? = "",
    var movie_id: String? = "",
    var tip: String? = "",
    var poster: String? = "",
    var horizontal_poster: String? = "",
    var movie_classifications: String? = "",
    var movie_year: String? = "",
    var movie_country: String? = "",
    var resource_type: String? = "",
    var resource_value: String? = "",
    var terminal_code: String? = "",
) : Serializable, FlipperData {
    /**
     * The content comes from tip, not from recommend_text or movie_name.
     */
    override fun getContent(): String {
        // A null tip becomes an empty string, so this never returns null.
        return tip?:""
    }

}
