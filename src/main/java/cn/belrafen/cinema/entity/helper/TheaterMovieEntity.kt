/*
 * Holds one movie entry with its ids, name, duration and sort order, plus the mutable view and
 * selection state. It is Serializable so it can be passed whole, and it reports itemViewType as
 * its list item type.
 */
package cn.belrafen.cinema.entity.helper

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class TheaterMovieEntity(
    val channel_id: String,
    val helper_id: String,
    val user_id: String,
    val movie_id: String,
    val movie_img: String? = "",
    val program_type: String,
    val season_id: String,
    val serious_id: String,
    val movie_name: String,
    val movie_duration: String,
    var sort: Int,
    val movie_list_id: String,
    var itemViewType: Int,
    var userSelectedStatus: Boolean,
    var isOnDemand: Boolean = false
) : MultiItemEntity, Serializable {
    /**
     * Returns whatever itemViewType currently holds, so changing that var changes which row layout
     * a multi-type adapter picks.
     */
    override fun getItemType(): Int {
        return itemViewType
    }
}
