/*
 * Represents a Serializable movie entry from a card message, which a flipper view shows through
 * FlipperData.
 */
package cn.belrafen.cinema.entity.aiassistant

import cn.belrafen.cinema.view.flipper.FlipperData
import java.io.Serializable

data class MovieDetail(
    val detail_desc: String?,
    val movie_desc: String?,
    val movie_id: String?,
    val movie_name: String?,
    val movie_post_url: String?,
    val movie_type: String?,
    val resource_type: String?,
    val resource_value: String?,
    val size: String?,
    val terminal_code: String?
) : Serializable, FlipperData {
    override fun getContent(): String {
        // A null detail_desc yields "", so the flipper's content is never null.
        return detail_desc ?: ""
    }
}
