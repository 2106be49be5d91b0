/*
 * Holds one trailer's details and its movie's metadata in content, extending BaseEntity.
 */
package cn.belrafen.cinema.entity.newarrival

import com.belrafen.vcinemalibrary.base.BaseEntity

data class NewArrivalDetailBean(val content: Content):BaseEntity(){
    /**
     * Every field is a non-null, read-only String, including sizes, times and years, and movie_id
     * and play_movie_id are kept as two separate values.
     */
    data class Content(
            val trailer_media_size: String,
            val icon_color: String,
            val movie_actor: String,
            val movie_country: String,
            val movie_director: String,
            val movie_id: String,
            val movie_name_img: String,
            val movie_release_time: String,
            val movie_time: String,
            val movie_year: String,
            val status: String,
            val trailer_img: String,
            val trailer_introduction: String,
            val trailer_media_url: String,
            val trailer_name: String,
            val play_movie_id : String
    )
}
