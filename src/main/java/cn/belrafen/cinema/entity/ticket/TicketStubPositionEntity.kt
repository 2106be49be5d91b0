/*
 * Holds a count of ticket stubs and a list that pairs each stub with the movie it belongs to, as a
 * Serializable value object. Each list entry nests an optional MovieInfo and an optional
 * TicketStubBean, so readers must null-check both before use. The total field is set on its own
 * and nothing here keeps it equal to data.size.
 */
package cn.belrafen.cinema.entity.ticket

import android.text.TextUtils
import java.io.Serializable

/**
 * 票根位置的数据
 */
data class TicketStubPositionEntity (
    /**
     * 总共的票根数量
     */
    var total: Int,
    /**
     * 票根的数据
     */
    val data: List<TicketStubInfoBean> = ArrayList()) : Serializable {
    /**
     * Both parts default to null, so an entry may carry a movie without a stub or the reverse.
     */
    data class TicketStubInfoBean(var movie_info: MovieInfo? = null,
                                  var ticket_stub: TicketStubBean? = null)
    /**
     * Only movie_id is required; text fields default to empty strings but can still be set to
     * null.
     */
    data class MovieInfo (
        var movie_id: Int,
        /**
         * 该电影的主演
         */
        var actor: String? = "",
        /**
         * 该电影的国家
         */
        var country: String? = "",
        /**
         * 该电影的年份
         */
        var year: String? = "",

        /**
         * 该电影的导演
         */
        var director: String? = "",

        /**
         * 该电影的英文名
         */
        var movie_english_name: String? = "",

        /**
         * 该电影的名称
         */
        var movie_name: String? = "",

        /**
         * 该电影的海报地址
         */
        var poster_url: String? = "")
    data class TicketStubBean(var ticket_stub_no: Int,
                              /**
                               * 获得时间
                               */
                              var get_time: String? = "",
                              /**
                               * 票根的正面
                               */
                              var front_image: String? = "",
                              /**
                               * 票根的背面的Url
                               */
                              var back_image: String? = "",

                              /**
                               * 票根的种类，如 STANDARD
                               */
                              var type: String? = "",
                              /**
                               * 票根展示的位置
                               */
                              var position: String? = "") {
        /**
         * TextUtils.equals is case-sensitive, so a null type or lowercase "standard" returns
         * false.
         */
        fun isTypeStandard() : Boolean{
            return TextUtils.equals(type, "STANDARD")
        }
    }
}
