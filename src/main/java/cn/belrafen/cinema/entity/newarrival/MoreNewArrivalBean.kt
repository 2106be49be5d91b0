/*
 * Holds a list of trailer entries and a total count, wrapped in content and extending BaseEntity.
 */
package cn.belrafen.cinema.entity.newarrival

import com.belrafen.vcinemalibrary.base.BaseEntity

data class MoreNewArrivalBean(val content: Content):BaseEntity(){
    /**
     * next_page is the only var, so it can change after the bean is built.
     */
    data class Content(val data: List<Data>,val total:Int,var next_page:Boolean)

    data class Data(
            val movie_id: String,
            val trailer_img: String,
            val trailer_introduction: String,
            val trailer_media_url: String,
            val trailer_name: String
    )
}
