/*
 * Connects the child search screen to the network and to local favourites. Each load method starts
 * one RequestManager request and turns its success, failure or network-error callback into a
 * SearchCallback. That SearchCallback goes to the matching result method of IChildSearchView. The
 * collect and uncollect methods act at once: they flip the entity's collection status, show a
 * toast, write or delete the local Favorite, broadcast the change within the app and report it
 * over MQTT when a client exists. The presenter keeps no state of its own beyond the view, and the
 * shared state lives in PumpkinGlobal and in the entity passed in.
 */
package cn.belrafen.cinema.activity.search.presenter

import android.content.Intent

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.view.IChildSearchView
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.search.SearchIconResult
import cn.belrafen.cinema.entity.search.TopMovieDetailResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DataUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.mqtt.MQTTClient
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class ChildPresenterImpl(val childSearchView: IChildSearchView) : IChildPresenter {

    /**
     * isFromRenewal goes to the request unchanged, and the three outcomes map to a data,
     * networkFailed or failed SearchCallback.
     */
    override fun loadSearchChannels(isFromRenewal: Boolean) {
        RequestManager.get_live_list_for_search(isFromRenewal,object : ObserverCallback<ChannelOnlineListEntity>() {

            override fun onSuccess(channelOnlineListEntity: ChannelOnlineListEntity) {
                childSearchView.loadChannelsResult(SearchCallback(channelOnlineListEntity))
            }

            override fun onNetError(message: String) {
                childSearchView.loadChannelsResult(SearchCallback.networkFailed(message))
            }

            override fun onFailed(message: String) {
                childSearchView.loadChannelsResult(SearchCallback.failed(message))
            }
        })
    }

    /**
     * A null success response sends nothing to the view, and no onNetError override exists here,
     * so that case stays with ObserverCallback's own handling.
     */
    override fun loadSearchIcon() {
        RequestManager.get_search_icons(object : ObserverCallback<SearchIconResult>() {
            override fun onFailed(message: String?) {
                childSearchView.loadSearchIconResult(SearchCallback.failed(message))
            }

            override fun onSuccess(response: SearchIconResult?) {
                response?.let {
                    childSearchView.loadSearchIconResult(SearchCallback(it))
                }

            }
        })
    }

    /**
     * The status is set to COLLECT_ALREADY_STATE before the Favorite and the MQTT message are
     * built, because the message reads user_movie_collection_status back from the entity.
     */
    override fun collectMovie(entity: TopMovieDetailResult.ContentEntity) {
        // Set to true here and in unCollectMovie, and nothing in this presenter resets it.
        PumpkinGlobal.getInstance().isClickCollect = true
        entity.setUser_movie_collection_status(Config.COLLECT_ALREADY_STATE)
        val context = BaseApplication.getContext()
        // The toast, lasting 2000, is shown before any persistence happens.
        ToastUtil.showToast(context.resources.getString(R.string.video_detail_collect_tip), 2000)
        val favorite: Favorite = DataUtils.getTopMovieFavorite(entity)
        // The save is conditioned on movie_id = ?, so collecting the same movie again updates the
        // existing row instead of adding a second one.
        favorite.saveOrUpdate("movie_id = ?", favorite.movie_id.toString())
        // ADD_COLLECTION carries the whole Favorite, whereas its counterpart DELETE_COLLECTION in
        // unCollectMovie carries only the movie id.
        context.sendBroadcast(Intent("ADD_COLLECTION").putExtra("FAVORITE_OBJECT", favorite))
        // The message carries user id, device id, movie id, the status just set and the app
        // version, in the same format unCollectMovie uses with the opposite status.
        val message: String = MqttMessageFormat.collectionMovie(UserInfoGlobal.getInstance().getUserId().toString(), UserInfoGlobal.getInstance().getmDeviceId(), entity.movie_id.toString(), entity.user_movie_collection_status.toString(), AppUtil.getVersion(PumpkinManager.mContext))
        // The global client is read once into a local so that the null check and the call see the
        // same value; with no client the message is not sent and no retry follows.
        val mqtt = PumpkinGlobal.mMQTT
        if (mqtt != null) {
           // Both listener methods are empty, so send results and replies are ignored.
           mqtt.sendMqttMessage(message, MQTT.message_type.OPERATE, object : MQTTClient.MQTTReceiveListener {
                override fun receiveMessage(topic: String?, mqttMessage: org.eclipse.paho.client.mqttv3.MqttMessage?) {

                }

                override fun sendMessageSuccess(messageId: Int, message_type: MQTT.message_type?) {}
            })
        }
    }

    /**
     * This mirrors collectMovie with COLLECT_NO_STATE, again setting the status before the message
     * is built so that the message reports the removal.
     */
    override fun unCollectMovie(entity: TopMovieDetailResult.ContentEntity) {
        val context = BaseApplication.getContext()
        entity.setUser_movie_collection_status(Config.COLLECT_NO_STATE)
        PumpkinGlobal.getInstance().isClickCollect = true
        ToastUtil.showToast(context.resources.getString(R.string.video_detail_collect_delete_tip), 2000)
        val favorite: Favorite = DataUtils.getTopMovieFavorite(entity)
        // Deletion runs asynchronously, and the broadcast and MQTT message below do not wait for
        // it.
        favorite.deleteAsync()
        context.sendBroadcast(Intent("DELETE_COLLECTION").putExtra("MOVIE_ID", favorite.movie_id))
        val message: String = MqttMessageFormat.collectionMovie(UserInfoGlobal.getInstance().getUserId().toString(), UserInfoGlobal.getInstance().getmDeviceId(), entity.movie_id.toString(), entity.user_movie_collection_status.toString(), AppUtil.getVersion(PumpkinManager.mContext))
        val mqtt = PumpkinGlobal.mMQTT
        if (mqtt != null) {
            mqtt.sendMqttMessage(message, MQTT.message_type.OPERATE, object :  MQTTClient.MQTTReceiveListener {
                override fun receiveMessage(topic: String?, mqttMessage: org.eclipse.paho.client.mqttv3.MqttMessage?) {}

                override fun sendMessageSuccess(messageId: Int, message_type: MQTT.message_type?) {}
            })
        }
    }

    /**
     * Unlike the other loaders, onNetError here first calls the base implementation and only then
     * reports networkFailed to the view.
     */
    override fun loadMovieTopList() {
        RequestManager.get_broad_list(object : ObserverCallback<SearchBroadListResult>() {
            override fun onFailed(message: String) {
                childSearchView.loadMovieTopListResult(SearchCallback.failed(message))
            }

            override fun onSuccess(response: SearchBroadListResult) {
                childSearchView.loadMovieTopListResult(SearchCallback(response))
            }

            override fun onNetError(message: String?) {
                super.onNetError(message)
                childSearchView.loadMovieTopListResult(SearchCallback.networkFailed(message))
            }

        })
    }

    /**
     * id is forwarded to the category info request, and only success and failed are overridden, so
     * network errors go to ObserverCallback's default.
     */
    override fun loadMovieTopDesc(id: String) {
        RequestManager.get_broad_list_catg_info(id,object : ObserverCallback<MovieTopDescResult>() {
            override fun onFailed(message: String?) {
                childSearchView.loadMovieTopDescResult(SearchCallback.failed(message))
            }

            override fun onSuccess(response: MovieTopDescResult) {
                childSearchView.loadMovieTopDescResult(SearchCallback(response))
            }
        })
    }


}
