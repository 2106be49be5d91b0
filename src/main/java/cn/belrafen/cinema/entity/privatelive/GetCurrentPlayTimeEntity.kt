/*
 * Carries a movie id and its current play time as the content of a BaseEntity response.
 * current_time has no default, so every construction must supply it.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

class GetCurrentPlayTimeEntity(
    var content: GetCurrentPlayTimeContent? = null
) : BaseEntity(), Serializable {


    class GetCurrentPlayTimeContent(
        var movie_id: String? = ""/*电影id*/,
        var current_time: Long /*当前播放时间*/
    ) : Serializable
}
