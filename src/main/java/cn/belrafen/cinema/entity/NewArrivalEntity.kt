/*
 * Models a paged new-arrivals response: a total plus a Content page of Data items and a next_page
 * flag. Data is a mutable bean with empty-string defaults, used as a multi-item list entry, whose
 * icon_color getter normalizes the stored color when read.
 */
package cn.belrafen.cinema.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * <pre>
 *     desc   : 新到统一接口实体
 * </pre>
 */
data class NewArrivalEntity constructor(
    val content: Content,
    val total: Int
) : BaseEntity() {

    data class Content(val data: List<Data>, val total: Int, val next_page:Boolean)
    class Data : MultiItemEntity {
        var movie_type: Int = 0
        var prevue_status: Boolean = false
        var movie_actor: String = ""
        var movie_country: String = ""
        var movie_director: String = ""
        var movie_id: String = ""
        var movie_name_img: String = ""

        var movie_release_time: String = ""
        var movie_time: String = ""
        var movie_year: String = ""

        var status: String = ""
        var trailer_img: String = ""
        var trailer_introduction: String = ""
        var trailer_media_url: String = ""
        var clip_id = ""
        var trailer_media_size = ""
        var trailer_name: String = ""
        var movie_name: String = ""

        // icon_color: 角标背景色十六进制值，以"#"字符开始，如果这个数据为空，则默认按红色处理
        constructor(){}
        var icon_color: String=""
            get() {
                // A value lacking "#" is returned with one prefixed, but the field itself stays
                // unchanged, so "F42C2C" reads as "#F42C2C" every time.
                if (field.isNotEmpty() && !field.startsWith("#")) {
                    return "#$field"
                }
                // An empty value is replaced in the field itself, so later reads return the
                // default directly.
                if (field.isEmpty()) {
                    // 为空时使用默认的红色
                    field = "#F42C2C"
                }
                return field
            }
        /**
         * Every Data reports type 0, so multi-type adapters use one layout for all items.
         */
        override fun getItemType(): Int {
            return 0
        }
    }


}
