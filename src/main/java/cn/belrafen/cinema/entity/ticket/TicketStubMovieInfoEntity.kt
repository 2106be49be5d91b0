/*
 * Holds a serializable ticket-stub payload (movie, user, share and stub details plus a position
 * list) with helpers that classify the stub. getTicketStubMode combines the stub's position and
 * take status into one TicketStubMode. The mode checks compare the stub type ignoring case, while
 * the nested stub's background lookup matches the type exactly.
 */
package cn.belrafen.cinema.entity.ticket

import android.text.TextUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ticket_stub.enum_.TicketStubMode
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import java.io.Serializable

data class TicketStubMovieInfoEntity(
    var ticket_stub_num: Int,
    var rule_url: String? = "",
    var movie_info: MovieInfo? = null,
    var user_info: UserInfo? = null,
    var share_info: ShareInfo? = null,
    var ticket_stub: TicketStub? = null,
    var position_list: List<String> = ArrayList()
) : Serializable {

    //当前票根位置及领票状态
    fun getTicketStubMode(): TicketStubMode {
        val curPosition: String? = ticket_stub?.position
        // A missing stub gives -1. Its position is then null, which is not "VOD", so the result is
        // NOT_VIEWED.
        val curStatus: Int = ticket_stub?.take_status ?: -1
        // TextUtils.equals accepts nulls and matches exactly, so "vod" in lower case counts as
        // non-VOD.
        val isVod = TextUtils.equals(curPosition, "VOD")
        return when {
            isVod.not() && curStatus == -1 -> TicketStubMode.NOT_VIEWED
            isVod.not() && curStatus == 0 -> TicketStubMode.NOT_RECEIVED
            isVod.not() && curStatus == 1 -> TicketStubMode.RECEIVED
            isVod && curStatus == -1 -> TicketStubMode.NOT_BUY_VOD
            // Example: position "VOD" with take_status 0 matches no branch and falls to else,
            // giving NOT_VIEWED. Any other unlisted status value does the same.
            isVod && curStatus == 1 -> TicketStubMode.RECEIVED_VOD
            else -> TicketStubMode.NOT_VIEWED
        }
    }

    /**
     * Gives false when the stub or its type is null; "festival" in any case matches.
     */
    fun isFestivalMode() = "FESTIVAL".equals(ticket_stub?.type, true)

    fun isStandardMode() = "STANDARD".equals(ticket_stub?.type, true)

    data class MovieInfo(
        var actor: String? = "",
        var country: String? = "",
        var year: String? = "",
        var director: String? = "",
        var movie_english_name: String? = "",
        var movie_name: String? = "",
        var poster_url: String? = "",
        var movie_goods_info: MovieDetailEntity? = null,
        val movie_id: Long? = 0
    )

    data class UserInfo(
        var gender: Int,
        var nick_name: String? = "",
        var user_widget: String? = "",
        var head_portrait: String? = ""
    )

    data class ShareInfo(
        var share_circle_of_friends_status: Boolean,
        var share_wechat_status: Boolean,
        var share_collection_status: Boolean,
        var share_weibo_status: Boolean,
        var share_activity_status: Boolean,
        var share_url: String? = ""
    )

    data class TicketStub(
        var take_status: Int,
        var position: String? = "",
        var remaining_playback_time: Long,
        var playback_duration: Long,
        val type: String? = "", //票根样式
        val get_time: String? = "",
        val ticket_stub_no: Int? = 0,
        val front_image: String? = "",
        val back_image: String? = ""
    ) {
        /**
         * 票根号小于10的，前面补0
         */
        fun formatTicketStubNo() =
            ticket_stub_no?.run { if (this < 10 ) "0$this" else "$this" }

        // This check ignores case, but placeholderResId does not. So "standard" counts as standard
        // mode here yet gets the VOD background.
        fun isStandardMode() = "STANDARD".equals(type, true)
        /**
         * 不同的票根背景不一样
         */
        fun placeholderResId() = when (type) {
            "STANDARD" -> R.drawable.img_bg_movie_ticket_standard
            "FESTIVAL" -> R.drawable.img_bg_movie_ticket_festival
            else -> R.drawable.img_bg_movie_ticket_vod
        }
    }
}
