/*
 * Contract for the live-room presenter: observer registration for the room's lifetime, loading of
 * products and online channels, and leaving a channel.
 */
package cn.belrafen.cinema.activity.videoplay.presenter

interface LivePresenter {

    fun registerObserver()

    fun unRegisterObserver()


    fun getLiveProducts(liveId:String,pageCount: Int,pageNum: Int)

    fun getRecommendBulelts(liveId:String)
    /**
     * 获取在线列表
     */
    fun loadOnlineChannelList(fromSearch: Boolean, pageNum: Int,channelId:String)
    /**
     * 退出房间
     */
    fun exitRoom(channelId: String)

    fun setChannelId(id: String)
}
