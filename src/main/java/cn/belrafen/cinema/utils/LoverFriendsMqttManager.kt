/*
 * Receives server push messages as a code plus a JSON string and routes each one. Depending on the
 * code, it joins or creates a shared viewing hall, hands the payload to the horizontal player when
 * that screen is on top, broadcasts a MessageEvent over EventBus, or shows a toast. One shared
 * instance is obtained through get(), and dealMqttMessage is the only public entry point. Joins go
 * through join_lover_channel, and the hall activity is opened only after that request succeeds. In
 * joinChannel the companion's viewSource is passed as the source and then cleared, so each value
 * tags just one jump.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.util.Log

import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.NearByPeopleRefuseEntity
import cn.belrafen.cinema.entity.NearByPeopleToastEntity
import cn.belrafen.cinema.entity.NearByPeopleWatchTogegherEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.search.ChoiceMovieEntity
import cn.belrafen.cinema.entity.search.LoverFriendsPostJoinEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.CloseFriendCover
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.welrafen.api.http.callback.parse.GsonInstance
import com.belrafen.base.library.mqtt.parseEntity
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.entity.ReceiveLoverFriends
import com.belrafen.vcinemalibrary.entity.ReceiveOpenLoverFriendsHall
import com.belrafen.vcinemalibrary.utils.AphClientIdManager
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

/**
 * 恋爱同学录服务器推送的功能
 */
class LoverFriendsMqttManager {

    /**
     * Tag used for every PkLog line written by this class.
     */
    val TAG = "LoverFriendsMqttManagerTag"

    companion object {
        private var instance: LoverFriendsMqttManager? = null
        /**
         * Creates the instance on first use and returns the same one afterwards. It does no
         * locking itself, so it is reached only through the synchronized get().
         */
        private fun ensureInstance(): LoverFriendsMqttManager {
            if (instance == null) {
                instance = LoverFriendsMqttManager()
            }
            return instance as LoverFriendsMqttManager
        }

        /**
         * Synchronized on the companion, so two threads making the first call at the same moment
         * still end up with one instance.
         */
        @Synchronized
        fun get(): LoverFriendsMqttManager {
            return ensureInstance()
        }

        /**
         * Source label that joinChannel passes to jumpToLoverFriendActivity, with "-154" used when
         * it is null. joinChannel resets it to null after each jump, so it must be set before the
         * join it is meant to tag. The setter logs the old and new values.
         */
        var viewSource: String? = null
            set(value) {
                Log.i("lating_process", "viewsource $field $value")
                field = value
            }
    }

    /**
     * Any code not matched below is ignored. The content string is parsed with a different entity
     * type for each code.
     */
    fun dealMqttMessage(code: String, content: String) {
        PkLog.d(TAG, "---dealMqttMessage--->$content")
        // In AI mode every message is dropped before any parsing or logging of actions.
        if (ModeManager.getInstance().isAIMode()) {
            return
        }

        // Read once and shared by several branches to decide whether the player screen handles the
        // message itself.
        val topActivity = ActivityManagerBelrafen.getTopAnyActivity()
        when (code) {
            "216" -> {
                //服务器推指定用户拉入观影厅
                handleUserPull(content)
            }
            "217" -> {
                handleOpenHall(content)
            }
            "231" -> {
                // If the horizontal player is on top, it gets the raw payload. Otherwise the
                // payload is parsed and broadcast so other screens can react.
                if (topActivity is HorizontalActivityNewPlayer) {
                    topActivity.dealMqtt231(content)
                } else {
                    try {
                        val entity = GsonInstance.getGson().fromJson(
                            content,
                            NearByPeopleWatchTogegherEntity::class.java
                        )
                        val messageEvent = MessageEvent("LOVER_HALL_PEOPLE_WANT_TO_JOIN")
                        messageEvent.setObject(entity)
                        EventBus.getDefault().post(messageEvent)
                    } catch (e: Exception) {
                        // Malformed JSON is only printed, and no event is posted.
                        e.printStackTrace()
                    }
                }
            }
            "232" -> {
                //拒绝加入房间
                PkLog.d(TAG, "---收到232--->")
                // Same split as code 231: the player screen handles the payload itself, and
                // elsewhere it is parsed here.
                if (topActivity is HorizontalActivityNewPlayer) {
                    topActivity.dealMqtt232(content)
                } else {
                    try {
                        val refuseEntity = GsonInstance.getGson().fromJson(
                            content,
                            NearByPeopleRefuseEntity::class.java
                        )
                        // Only messages whose device_id equals this device's client id are acted
                        // on. The success event is posted before agree is checked, so it fires
                        // whatever the answer is.
                        if (refuseEntity.device_id == AphClientIdManager.getInstance().clientId) {
                            EventBus.getDefault().post(MessageEvent("JOIN_LOVER_HALL_SUCCESS"))
                            // Only agree equal to "1" leads to a join request. Any other value
                            // shows a toast instead.
                            if (refuseEntity.content.agree == "1") {
                                // A join request is sent only when the payload carries a non-empty
                                // channel id; otherwise nothing further happens.
                                if (refuseEntity.device_id == AphClientIdManager.getInstance().clientId && refuseEntity.content.channel_id != "") {
                                    val hashMap = HashMap<String, String>()
                                    hashMap["user_id"] = UserInfoGlobal.getInstance().userId.toString() + ""
                                    hashMap["channel_id"] = refuseEntity.content.channel_id
                                    hashMap["friend_user_id"] = refuseEntity.content.master_id
                                    // Unlike joinChannel, this path always uses the application
                                    // context, always passes "-154" as the source, and leaves
                                    // viewSource untouched.
                                    getApiServiceInstance().join_lover_channel(
                                        hashMap
                                    )
                                        .enqueue(object :
                                            BaseRetrofitCallBack<LoverFriendsPostJoinEntity?>() {
                                            override fun onSuccess(
                                                call: Call<LoverFriendsPostJoinEntity?>,
                                                response: Response<LoverFriendsPostJoinEntity?>,
                                                entity: LoverFriendsPostJoinEntity
                                            ) {
                                                PkLog.d(
                                                    "pumpkin_log_for_debug_user",
                                                    "---clickBtn  加入放映厅成功--->$entity"
                                                )
                                                // Action log entry made of the LF1 prefix and user
                                                // id, then master id and channel id joined by "|".
                                                VCLogGlobal.getInstance().setActionLog(
                                                    "LF1|" + UserInfoGlobal.getInstance().userId.toString() + "|",
                                                    refuseEntity.content.master_id + "|" + refuseEntity.content.channel_id + ""
                                                )
                                                IntentUtil.jumpToLoverFriendActivity(
                                                    BaseApplication.getContext(),
                                                    refuseEntity.content.channel_id,
                                                    "-154"
                                                )

                                            }
                                        })
                                }
                            } else {
                                ToastUtil.showToast("\u5f88\u9057\u61be\uff0cTA\u62d2\u7edd\u4e86\u4f60\u7684\u52a0\u5165")
                            }
                        }

                    } catch (e: Exception) {

                    }
                }
            }
            "233" -> {
                // In teenager mode or lazy mode the message is ignored entirely.
                if (SharedUtils.getIsTeenagerModel() || ModeManager.getInstance().isLazyMode()
                ) {
                    return
                }
                val isHorizontalActivityNewPlayer = topActivity is HorizontalActivityNewPlayer
                // The toast and event are produced only when the player or the hall activity is on
                // top. On any other screen this code has no visible effect.
                if (isHorizontalActivityNewPlayer || topActivity is LoverFriendsActivity) {
                    ToastUtil.showToast("\u7528\u6237\u5df2\u53d6\u6d88\u9080\u8bf7")
                    EventBus.getDefault().post(MessageEvent("USER_CANCEL_JOIN"))

                    // The player also runs its own handler, after the broadcast event has been
                    // posted.
                    if (isHorizontalActivityNewPlayer) {
                        (topActivity as HorizontalActivityNewPlayer).dealMqtt233()
                    }
                }
            }
            "234" -> {
                // The content is not parsed; the code alone triggers the event.
                EventBus.getDefault().post(MessageEvent("LOVER_HALL_SHOW_ALL_FOLLOW"))
            }
            "235" -> {
                try {
                    // Uses the same teenager-mode and lazy-mode gate as code 233.
                    if (!SharedUtils.getIsTeenagerModel() && !ModeManager.getInstance().isLazyMode()) {
                        val nearByPeopleToastEntity = GsonInstance.getGson().fromJson(
                            content,
                            NearByPeopleToastEntity::class.java
                        )
                        // The user ids are compared as strings, so the local numeric id is
                        // converted first. Messages meant for another user are ignored.
                        if (nearByPeopleToastEntity.content.user_id == UserInfoGlobal.getInstance()
                                .userId.toString()
                        ) {
                            EventBus.getDefault().post(MessageEvent("JOIN_LOVER_HALL_SUCCESS"))
                            ToastUtil.showToast(
                                nearByPeopleToastEntity.content.message
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles code 216. When this user is watching in the horizontal player, it asks the server to
     * create a channel for the current movie with the pushed user, starting at the current
     * playback position.
     */
    private fun handleUserPull(content: String) {
        try {
            VCLogGlobal.getInstance().setActionLog("CK2|" + content)
            val topAnyActivity = ActivityManagerBelrafen.getTopAnyActivity()
            // All five conditions must hold: player on top, teenager mode off, no screen
            // projection in progress, app resumed, and no picture-in-picture window. If any one
            // fails, only a log line is written.
            if (topAnyActivity is HorizontalActivityNewPlayer
                && SharedUtils.getIsTeenagerModel().not()
                && ProjectScreenManager.getInstance().isProjectScreenDoing.not()
                && PumpkinApplication.appIsOnResume
                && BelrafenPipWindow.isRunning().not()
            ) {
                // A parse failure, or a user_id that is not numeric (toInt throws), drops into the
                // catch below and only logs the error.
                val entity = parseEntity<ReceiveLoverFriends>(content, ReceiveLoverFriends::class.java)
                PkLog.d(TAG, "---216指定用户拉厅--->")
                // Stays 0 when the player has no data source, and a 0 skips the create request.
                var movieId = 0
                SinglePlayer.get().mDataSource?.let {
                    val mDataSource = it
                    movieId = mDataSource.getMovieId()
                }

                val currentPosition = SinglePlayer.getCurrentPosition()

                PkLog.d(TAG, "---216指定用户拉厅  movie_id --->" + movieId + "     currentPosition  :  " + currentPosition)
                if (movieId != 0) {
                    getApiServiceInstance().create_lover_channel(
                        movieId,
                        UserInfoGlobal.getInstance().userId,
                        entity.user_id.toInt(),
                        currentPosition
                    ).enqueue(object : BaseRetrofitCallBack<ChoiceMovieEntity>() {
                        // The success callback only logs; it does no navigation from here.
                        override fun onSuccess(call: Call<ChoiceMovieEntity>, response: Response<ChoiceMovieEntity>, entity: ChoiceMovieEntity) {
                            PkLog.d(TAG, "---216  创建放映厅成功--->" + entity)
                        }

                    })
                }
            } else {
                PkLog.d(TAG, "---216 不在正片播放，小窗播放模式，青少年模式,正在投屏,应用在后台 的时候，不处理--->")
            }
        } catch (e: Exception) {
            PkLog.d(TAG, "---216异常--->$e")
        }
    }

    /**
     * Handles code 217. It joins the channel named in the payload, but only on the device whose
     * client id matches device_id.
     */
    private fun handleOpenHall(content: String) {
        try {
            PkLog.d(TAG, "---收到 217--->")
            VCLogGlobal.getInstance().setActionLog("CK3|" + content)
            // Runs before parsing and before the device check, so the cancel happens even when the
            // message is for another device or fails to parse.
            LoverFriendsCheckManager.get().cancelCheckTask()
            val clientId = AphClientIdManager.getInstance().clientId
            val entity = parseEntity<ReceiveOpenLoverFriendsHall>(content, ReceiveOpenLoverFriendsHall::class.java)
            val channelId = entity.channel_id
            val otherId = entity.user_id
            val topAnyActivity1 = ActivityManagerBelrafen.getTopAnyActivity()
            if (clientId != entity.device_id) {
                //不是自己点击的就过滤
                return
            }

            // A null top activity means no activity is open, so the application context is used
            // for the join and jump.
            if (topAnyActivity1 == null) {
                //说明都退出了，直接跳进去恋爱同学录就行
                val context1 = BaseApplication.getContext()
                joinChannel(context1, channelId, otherId, true)
            } else {
                // The player and film-experience screens first stop the play log and show a friend
                // cover. The join starts only when the cover reports onNotificationFinish.
                if (topAnyActivity1 is HorizontalActivityNewPlayer) {
                    PlayerLogCreater.stopPlayLogNumber4()
                    topAnyActivity1.addFriendCover(entity, object :
                        CloseFriendCover.OnNotificationFinish {
                        override fun onNotificationFinish() {
                            val activity = topAnyActivity1
                            joinChannel(activity, channelId, otherId, true)

                        }
                    })
                } else if (topAnyActivity1 is FilmExperienceActivity) {
                    PlayerLogCreater.stopPlayLogNumber4()
                    topAnyActivity1.addFriendCover(entity, object : CloseFriendCover.OnNotificationFinish {
                        override fun onNotificationFinish() {
                            val activity = topAnyActivity1
                            joinChannel(activity, channelId, otherId, true)
                        }
                    })
                } else {
                    // On any other screen, an open progress dialog is dismissed before joining
                    // right away.
                    if (topAnyActivity1 is PumpkinBaseActivity) {
                        topAnyActivity1.dismissProgressDialog()
                    }
                    joinChannel(topAnyActivity1, channelId, otherId, true)
                }
            }
        } catch (e: Exception) {
            PkLog.d(TAG, "---217异常--->$e")
        }
    }


    /**
     * Posts the success event and then, when isNeedPostJoin is true, requests the join and
     * navigates in its callback. When isNeedPostJoin is false it navigates at once. Every call in
     * this class passes true.
     */
    private fun joinChannel(
        context: Context,
        channelId: String,
        otherId: String,
        isNeedPostJoin: Boolean
    ) {
        // Posted before the request's outcome is known, so listeners receive it even if the join
        // later fails.
        EventBus.getDefault().post(MessageEvent("JOIN_LOVER_HALL_SUCCESS"))

        if (isNeedPostJoin) {
            val hashMap = HashMap<String, String>()
            hashMap["user_id"] = UserInfoGlobal.getInstance().userId.toString() + ""
            hashMap["channel_id"] =  channelId
            hashMap["friend_user_id"] = otherId
            getApiServiceInstance().join_lover_channel(
                hashMap
            )
                .enqueue(object : BaseRetrofitCallBack<LoverFriendsPostJoinEntity>() {
                    // On failure the dialog is dismissed and the base handling runs, but there is
                    // no navigation and viewSource is kept.
                    override fun onFailure(call: Call<LoverFriendsPostJoinEntity>, throwable: Throwable) {
                        if (context is PumpkinBaseActivity) {
                            context.dismissProgressDialog()
                        }
                        super.onFailure(call, throwable)
                    }

                    override fun onSuccess(
                        call: Call<LoverFriendsPostJoinEntity>,
                        response: Response<LoverFriendsPostJoinEntity>,
                        entity: LoverFriendsPostJoinEntity
                    ) {
                        PkLog.d(TAG, "---clickBtn  加入放映厅成功--->$entity")
                        if (context is PumpkinBaseActivity) {
                            context.dismissProgressDialog()
                        }
                        // With an empty channel id the dialog is still dismissed, but nothing is
                        // logged, no jump happens, and viewSource stays set.
                        if (channelId.isNotEmpty()) {
                            VCLogGlobal.getInstance().setActionLog("LF1|" + UserInfoGlobal.getInstance().userId.toString() + "|", "$otherId|$channelId")
                            // Example: if viewSource was set to "abc", the jump uses "abc" and
                            // viewSource becomes null, so the next join that does not set it falls
                            // back to "-154".
                            IntentUtil.jumpToLoverFriendActivity(context, channelId, viewSource ?: "-154")
                            viewSource = null
                        }
                    }
                })
        } else {
            // Direct navigation with no server call; viewSource is consumed here the same way as
            // in the success callback.
            IntentUtil.jumpToLoverFriendActivity(context, channelId, viewSource ?: "-154")
            viewSource = null
        }
    }
}
