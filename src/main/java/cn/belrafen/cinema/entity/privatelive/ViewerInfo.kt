/*
 * Holds one viewer's profile fields. Only followed_status is a var, so it can change in place, and
 * FOLLOWED is the value it holds when followed.
 */
package cn.belrafen.cinema.entity.privatelive

/**
 * 描述：观众的基本信息类
 */
data class ViewerInfo(
        val user_id: Int,
        val user_name: String,
        val user_img: String,
        var followed_status: Int,
        val user_level: String,
        val user_gender: String,
        val widget_url: String
) {
    companion object {

        // 已关注状态
        const val FOLLOWED = 1
    }
}
