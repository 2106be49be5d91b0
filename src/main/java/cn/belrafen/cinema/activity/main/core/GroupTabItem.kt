/*
 * Enumerates the top-level tab groups, each pairing a fixed string id with a mutable index.
 */
package cn.belrafen.cinema.activity.main.core

/**
 * Each index starts at -1; since enum entries are single shared instances, any assignment to index
 * is seen app-wide.
 */
enum class GroupTabItem(val id: String, var index: Int) {
    GROUP_HOME("group_home", -1),

    GROUP_WELCOME("group_welcome", -1),

    /**
     * 视频解说
     */
    GROUP_VIDEO_NARRATE("group_video_narrate", -1),

    /**
     * 个人中心
     */
    GROUP_PERSONAL_CENTER("group_person_center", -1),

    /**
     * 直播
     */
    GROUP_LIVE("group_live", -1)

}
