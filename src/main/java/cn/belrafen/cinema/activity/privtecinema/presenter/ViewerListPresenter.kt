package cn.belrafen.cinema.activity.privtecinema.presenter

/**
 * 查看屏幕的逻辑层
 */
interface ViewerListPresenter {

    /**
     * 关注和取消关注操作
     * targetUserId 被关注的用户ID
     */
    fun followOrUnFollowUser(actionType: Int, targetUserId: Int, userId: Int)

    /**
     * 获取在线用户的信息
     */
    fun getOnlineUserList(channelId: String, pageNum: Int, pageCount: Int)

    /**
     * 获取单个用户信息
     */
    fun getOtherUserInfo(otherUserId: Int)

    /**
     * 将某个用户T出直播间
     */
    fun removeUserFromRoom(channelId: String, removeUserId: Int)
}
