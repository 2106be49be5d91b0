package cn.belrafen.cinema.activity.loverfriends

/**
 * 屏幕方向
 */
enum class LoverFriendsScreenDirection {
    /**
     * 竖屏
     */
    VERTICAL,

    /**
     * 横屏
     */
    HORIZONTAL
}
