/*
 * Holds one ticket stub's images, playback progress and type, and derives mode flags, a local
 * placeholder drawable and a display number from them. The mode flags ignore case, but
 * placeholderResId matches the type exactly.
 */
package cn.belrafen.cinema.entity.ticket

import androidx.annotation.DrawableRes
import cn.belrafen.cinema.R

/**
 * 票夹影片票信息
 */
data class TicketStubEntity(
    val take_status: Int? = 0,
    val position: String? = "",// 观看历史位置
    val remaining_playback_time: Long? = 0L,// 剩余观看时间
    val playback_duration: Long? = 1L,// 总观看时间
    val back_image: String? = "",// 背面图
    val type: String? = "",// 卡片类型
    val front_image: String? = "",// 正面图
    val ticket_stub_no: Int? = null,
    val get_time: String? = null
) {
    val isFestivalMode: Boolean
        get() = "FESTIVAL".equals(type, true)

    val isStandardMode: Boolean
        get() = "STANDARD".equals(type, true)

    /**
     * 不是服务端下发的本地占位图
     * 标准票
     * img_bg_movie_ticket_standard
     * 电影节
     * img_bg_movie_ticket_festival
     */
    @DrawableRes
    fun placeholderResId(): Int {
        // Because the match is exact, "standard" or a null type falls through to the VOD image.
        return when(type) {
            "STANDARD" -> R.drawable.img_bg_movie_ticket_standard
            "FESTIVAL" -> R.drawable.img_bg_movie_ticket_festival
            else -> R.drawable.img_bg_movie_ticket_vod
        }
    }

    fun formatTicketStubNo(): String? {
        ticket_stub_no?.let {
            // Pads values below 10 to two characters, so 7 gives "07" while 12 gives "12". A null
            // number returns null.
            return if (it < 10) {
                "0${it}"
            } else {
                it.toString()
            }
        }?: run {
            return null
        }
    }
}
