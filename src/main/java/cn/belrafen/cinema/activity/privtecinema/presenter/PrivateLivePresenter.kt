package cn.belrafen.cinema.activity.privtecinema.presenter

import cn.belrafen.cinema.activity.videoplay.presenter.LivePresenter
import cn.belrafen.cinema.entity.privatelive.SeasonList

import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver

/**
 * 直播间显示的Presenter
 */
interface PrivateLivePresenter : LivePresenter, BulletMsgObserver {

    /**
     * 获取电影播放的序列信息
     */
    fun getSeriesList(movieId: String, seasonId: String)

    /**
     * 上传播放器操作的命令
     */
    fun uploadPlayControlAction(channelId: String, actionType: Int, time: Long)

    /**
     * 获取私密直播间信息
     */
    fun getPrivateChannelDetail(channelId: String)

    /**
     * 获取用户分享的邀请码
     */
    fun getInviteKey(channelId: String, movieId: String)

    /**
     * 关注用户操作
     */
    fun followOwner(type: Int, ownerId: String)

    /**
     * 获取分享链接
     */
    fun getInternalShareLink(channelId: String)

    /**
     * 切换直播间公开和私密状态
     * @param channelId String
     * @param open Boolean
     */
    fun switchOpenStatus(channelId: String, open: Boolean)

    /**
     * 获取在线用户信息
     */
    fun getOnlineUserList(channelId: String)

    /**
     * 解散聊天室
     */
    fun dismissRoom(channelId: String)

    /**
     * 获取某个用户信息
     */
    fun getOtherUserInfo(userId: String)

    /**
     * 获取某个用户的信息
     */
    fun getOtherUserInfo(message: BulletDetail.BulletMessage)

    /**
     * 从聊天室移除某个用户
     */
    fun removeUser(channelId: String, userId: Int)

    /**
     * 直播间切换片源
     */
    fun changeChannelMovie(channelId: String, newMovieId: String, type: String)


    /**
     * 获取下一集的信息
     */
    fun getNextMovieInfo(seasonIndex: Int, movieSeasonList: List<SeasonList>, movieId: String)
}
