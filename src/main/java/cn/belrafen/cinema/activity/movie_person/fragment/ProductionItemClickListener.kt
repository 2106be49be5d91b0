/*
 * Handles taps on the children of an item in a movie person's works list, choosing one of three
 * actions by the tapped view and the item's id. When the IconAndTextView is tapped on an item with
 * no pumpkin_movie_id, it sends a one-time wish request over HTTP. When that view is tapped on an
 * item with an id, it toggles the item's collection_status and sends the new value over MQTT. A
 * tap on any other child opens the movie detail screen. All state lives on the MovieListBean held
 * by the fragment's adapter, which is changed before any reply arrives and redrawn with
 * notifyDataSetChanged.
 */
package cn.belrafen.cinema.activity.movie_person.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.PostSearchWishEntity
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity.Content.DataBean.ActorDataBean.MovieListBean
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.mqtt.MQTTClient
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * 功能：影人页作品Adapter的点击事件回调类
 */
internal class ProductionItemClickListener(private val fragment: MoviePersonProductionFragment) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The tapped view picks the branch: an IconAndTextView means wish or collect, and any other
     * child means open the detail page.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Reads from the fragment's adapter, not the adapter parameter, and assumes the item at
        // this position is a MovieListBean; any other type makes the cast throw.
        val bean = fragment.adapter.data[position] as MovieListBean
        if (view is IconAndTextView) {
            // TextUtils.isEmpty is true for both null and "", so an item without a usable movie id
            // is treated as not yet showing and gets the wish action.
            if (TextUtils.isEmpty(bean.pumpkin_movie_id)) {
                //这是无结果的点击，是调用想看
                if (!bean.isWished_status) {//未想看时，点击就有行为
                    VCLogGlobal.getInstance().setActionLog("YR14")//埋点
                    // The toast appears before the request is even built, so the user sees it
                    // whatever the server later answers.
                    ToastUtil.showToast("上映后第一时间通知你", 1500)
                    val request = PostSearchWishEntity()
                    request.user_id = UserInfoGlobal.getInstance().userId
                    request.app_version = AppUtil.getVersion(fragment.activity)
                    request.channel = LoginUserManager.getInstance().channel
                    request.platform = PumpkinParameters.platform
                    request.wish_source = 1
                    request.device_id = UserInfoGlobal.getInstance().getmDeviceId()
                    // The movie name is passed through StringUtils.setEncoderText before it goes
                    // into the request; the other fields come from the global user, login and app
                    // singletons.
                    request.wish_movie_name = StringUtils.setEncoderText(bean.movie_name)
                    // Success leaves the flag as it is. Both failure paths reset it to false and
                    // redraw the list, which brings back the un-wished icon and lets another tap
                    // retry.
                    RequestManager.add_no_search_movie(request, object : ObserverCallback<PostSearchWishResultEntity?>() {
                        override fun onSuccess(postSearchWishResultEntity: PostSearchWishResultEntity?) {}
                        override fun onFailed(errorMessage: String?) {
                            bean.isWished_status = false
                            fragment.adapter.notifyDataSetChanged()
                        }
                        override fun onNetError(errorMessage: String?) {
                            bean.isWished_status = false
                            fragment.adapter.notifyDataSetChanged()
                        }
                    })
                    // The flag flips as soon as the request is queued, without waiting for a
                    // reply. Because this branch runs only when the flag is false, it always ends
                    // up true and later taps do nothing until a failed request reverts it.
                    bean.isWished_status = !bean.isWished_status
                }
            } else {
                // A two-way toggle in which any value other than 1 counts as not collected. For
                // example, 1 becomes 0 and logs YR16, while 0 (or anything else) becomes 1 and
                // logs YR15.
                if (bean.collection_status == 1) {
                    bean.collection_status = 0
                    VCLogGlobal.getInstance().setActionLog("YR16") //埋点
                } else {
                    bean.collection_status = 1
                    VCLogGlobal.getInstance().setActionLog("YR15") //埋点
                }
                // The payload carries the already-toggled status as a string, so after collecting
                // it sends "1" and after un-collecting it sends "0".
                val collectionMovie = MqttMessageFormat.collectionMovie(
                    UserInfoGlobal.getInstance().userId.toString(),
                    UserInfoGlobal.getInstance().getmDeviceId(),
                    bean.pumpkin_movie_id,
                    bean.collection_status.toString(),
                    AppUtil.getVersion(PumpkinManager.mContext)
                ) //收藏电影 MQTT操作

                // The status was changed locally before this send, and this listener only logs and
                // sets a flag. The list therefore shows the new state whatever the broker does.
                PumpkinGlobal.mMQTT.sendMqttMessage(
                    collectionMovie,
                    MQTT.message_type.OPERATE,
                    object : MQTTClient.MQTTReceiveListener {
                        override fun receiveMessage(topic: String?, mqttMessage: MqttMessage?) {
                            PkLog.d(
                                "zmq_debug",
                                "receiveMessage    topic  ： $topic   mqttMessage   :   $mqttMessage"
                            )
                        }

                        override fun sendMessageSuccess(
                            messagId: Int, messageType: MQTT.message_type?
                        ) {
                            PkLog.d(
                                "zmq_debug",
                                "sendMessageSuccess    messagId  ： $messagId   msg_type  :  $messageType"
                            )
                            // Set on the shared PumpkinGlobal instance only when the send
                            // succeeds, not when the tap happens.
                            PumpkinGlobal.getInstance().isClickCollect = true
                        }
                    })
            }
            // Redraws the whole list after either icon branch so the changed flags show at once,
            // before any network reply.
            fragment.adapter.notifyDataSetChanged()
        } else {
            PkLog.d(fragment.getTAG(), "play  now   pumpkin_movie_id :   " + bean.pumpkin_movie_id)
            // Items with no movie id have no detail page, so tapping elsewhere on them does
            // nothing beyond the log line.
            if (bean.pumpkin_movie_id.isNullOrEmpty()) return
            VCLogGlobal.getInstance().setActionLog("YR17") //埋点
            val intent = Intent(fragment.activity, MovieDetailAndCommentActivity::class.java)
            // pumpkin_movie_id must be a decimal integer string here; toInt() throws
            // NumberFormatException on anything else.
            intent.putExtra("MOVIE_ID", bean.pumpkin_movie_id!!.toInt())
            // Tags the detail screen with the movie-person page as the place it was opened from.
            intent.putExtra("CATEGORY_ID", Config.MOVIE_PERSON_VIEW_SOURCE)
            fragment.startActivity(intent)
        }
    }

}
