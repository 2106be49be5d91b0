/*
 * Bridges MQTT push messages and REST requests to an ILiveView. Once registered on the shared
 * LiveMQTTMsgObserved, it forwards non-null emoji, welcome, warning and restart messages to the
 * view, and forwards bullets only for crtChannelId. Playback and room events are ignored.
 * Channel-list loads collect channel IDs into mChannelIds, and both registration methods
 * unsubscribe the MQTT client from those IDs. setChannelId should come before registerObserver so
 * the right channel gets subscribed.
 */
package cn.belrafen.cinema.activity.videoplay.presenter

import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.live.MovieProductResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.vcinemalibrary.entity.BulletResultBean
import com.belrafen.vcinemalibrary.entity.DissolveMsg
import com.belrafen.vcinemalibrary.entity.EmojiResultBean
import com.belrafen.vcinemalibrary.entity.PositionMsg
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg
import com.belrafen.vcinemalibrary.entity.RestartUrl
import com.belrafen.vcinemalibrary.entity.UserWarnInfo
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean
import com.belrafen.vcinemalibrary.notice.observed.LiveMQTTMsgObserved
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver

/**
 * Is both the presenter and the MQTT observer, so it must be detached through unRegisterObserver
 * to stop receiving messages.
 */
class LivePresenterImpl(private val liveView: ILiveView) : LivePresenter, BulletMsgObserver {



    /**
     * Serves both as the filter for incoming bullets and as the one channel registerObserver
     * subscribes to.
     */
    var crtChannelId = ""
    /**
     * Grows with each non-empty online-list page and is cleared only when a non-search load asks
     * for page 1. IDs are appended as received, so repeats are kept.
     */
    private var mChannelIds = mutableListOf<String>() // 频道ID

    private val liveMqttObserved: LiveMQTTMsgObserved = LiveMQTTMsgObserved.getInstance()

    /**
     * The playback and room-control events are no-ops here; this presenter only reacts to message
     * events.
     */
    override fun actionChangedMovie() {}
    override fun actionLiveReportedByOther() {}
    override fun actionPlayerBackward(msg: PositionMsg?) {}
    override fun actionPlayerForward(msg: PositionMsg?) {}
    override fun actionPlayerPause() {}
    override fun actionPlayerResume() {}
    override fun actionRoomDissolve(msg: DissolveMsg?) {}
    override fun actionUserRemoved(msg: RemoveUserMsg?) {}


    override fun actionBulletMessage(msg: BulletResultBean?) {
        if (msg != null) {
            // Bullets from other channels the client is still subscribed to are dropped here.
            if (msg.getContent().channel_id == crtChannelId) {
                liveView.receiverBulletMessage(msg.getContent())
            }
        }
    }

    /**
     * 聊天室聊天文件
     */
    override fun actionEmojiMsg(msg: EmojiResultBean?) {
        if (msg != null) {
            liveView.getEmojiMsg(msg)
        }
    }

    /**
     * 重启推流服务
     */
    override fun actionRestart(info: RestartUrl?) {
        if (info != null) {
            liveView.updatePlayUrl(info)
        }
    }

    /**
     * 用户告警通知
     */
    override fun actionUserWarnInfo(info: UserWarnInfo?) {
        if (info != null) {
            liveView.receiveUserWarnInfoMsg(info)
        }
    }

    override fun actionWelcomeMsg(msg: WelcomeResultBean?) {
        if (msg != null) {
            liveView.getWelcomeMsg(msg)
        }

    }

    override fun exitRoom(channelId: String) {
        //判空
        if (channelId.isNotEmpty()){
            RequestManager.exitChannel(channelId, object : ObserverCallback<SendMovieMessageEntity>() {
                override fun onFailed(message: String?) {
                }

                override fun onSuccess(t: SendMovieMessageEntity?) {
                }

            })
        }
    }

    override fun getLiveProducts(liveId: String, pageCount: Int, pageNum: Int) {
        RequestManager.get_product_list_by_live(liveId,pageCount,pageNum, object : ObserverCallback<MovieProductResult>() {

            override fun onFailed(message: String?) {
               liveView.getLiveProductFailed(message!!)
            }

            // A null result reaches neither success nor failure on the view.
            override fun onSuccess(t: MovieProductResult?) {
                t?.let {
                    liveView.getLiveProductsSuccess(it)
                }
            }


        })
    }

    override fun getRecommendBulelts(liveId: String) {

    }

    /**
     * desc 获取单个频道的在线列表
     */
    override fun loadOnlineChannelList(fromSearch: Boolean, pageNum: Int, channelId: String) {
        // The same callback serves both the search path and the paged path.
        val callback = object : ObserverCallback<ChannelOnlineListEntity>() {
            override fun onNetError(message: String?) {
                liveView.finishLoadMore()
            }

            override fun onSuccess(t: ChannelOnlineListEntity?) {
                // Null, missing or empty content forwards nothing to the view, and finishLoadMore
                // is not called in that case.
                if (t == null || t.content == null || t.content.isEmpty()) {
                } else {
                    t.content?.run {
                        // Records the IDs of this page so later unsubscribe calls cover every
                        // listed channel.
                        mChannelIds.addAll(map {
                            it.channel_id
                        })
                    }
                    liveView.loadChannelListSuccess(t)
                    liveView.showChannelButton()
                    liveView.finishLoadMore()
                }

            }

            override fun onFailed(message: String?) {
                liveView.finishLoadMore()
            }

        }
        // The search path ignores pageNum and channelId and leaves mChannelIds untouched.
        if (fromSearch) {
            RequestManager.get_live_list_for_search(false, callback)
        } else {
            // Loading page 1 drops the IDs gathered while browsing earlier pages. Pages are
            // requested 30 channels at a time.
            if (pageNum == 1) {
                mChannelIds.clear()
            }
            RequestManager.get_channel_online_list(pageNum, 30,channelId, callback)
        }
    }


    /**
     * The order matters: unsubscribe every listed channel, attach as observer, then subscribe only
     * crtChannelId. Nothing happens while the global mqtt client is null.
     */
    override fun registerObserver() {
        val mqtt = PumpkinGlobal.getInstance().mqtt
        if (mqtt != null) {
            liveMqttObserved.unSubscribeChannelIds(mqtt, mChannelIds)
            LiveMQTTMsgObserved.getInstance().addObserver(this)
            liveMqttObserved.subscribeChannelId(mqtt, crtChannelId)
        }
    }

    override fun setChannelId(id: String) {
        crtChannelId = id
    }

    override fun unRegisterObserver() {
        val mqtt = PumpkinGlobal.getInstance().mqtt
        if (mqtt != null) {
            // Only IDs in mChannelIds are unsubscribed, then the observer is detached. Nothing
            // happens while mqtt is null.
            liveMqttObserved.unSubscribeChannelIds(mqtt, mChannelIds)
            LiveMQTTMsgObserved.getInstance().removeObserver(this)
        }
    }
}
