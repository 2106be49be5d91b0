/*
 * Callback side of the live-room screen, implemented by the view so the presenter can push MQTT
 * messages and request results to it. LivePresenterImpl calls it for chat, welcome, warning and
 * stream-restart messages, and for product and channel-list loads. Each message arrives already
 * checked for null.
 */
package cn.belrafen.cinema.activity.videoplay.presenter

import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.live.MovieProductResult
import cn.belrafen.cinema.entity.live.RecommendBulletResult

import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.EmojiResultBean
import com.belrafen.vcinemalibrary.entity.RestartUrl
import com.belrafen.vcinemalibrary.entity.UserWarnInfo
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean

/**
 *直播
 */
interface ILiveView {


    /**
     * 聊天室聊天文件
     */
    fun getEmojiMsg(msg: EmojiResultBean)

    /**
     * Reached only for bullets whose channel_id equals the presenter's current channel.
     */
    fun receiverBulletMessage(content: BulletDetail)

    /**
     * 进场欢迎消息
     */
    fun getWelcomeMsg(msg: WelcomeResultBean)


    /**
     * Receives the stream-restart info unchanged, so the view can switch to the new play address.
     */
    fun updatePlayUrl(url:RestartUrl)

    /**
     * 告警信息
     */
    fun receiveUserWarnInfoMsg(info:UserWarnInfo)


    /**
     * 获取关联的影片信息
     * 并且更新View
     */
    fun getLiveProductsSuccess(result: MovieProductResult)

    /**
     * 获取关联信息失败
     */
    fun getLiveProductFailed(msg:String)


    /**
     * 获取频道列表成功的
     */
    fun loadChannelListSuccess(data:ChannelOnlineListEntity)

    fun getRecommendBulletSuccess(result: RecommendBulletResult)

    /**
     * Called only after a channel-list page with at least one channel has been delivered.
     */
    fun showChannelButton()

    /**
     * Called after a non-empty channel page, on network error and on request failure.
     */
    fun finishLoadMore()
}
