/*
 * Receives MQTT messages, keeps the ones that parse as a known top-banner type, queues them in
 * messageList and shows them one at a time through TopMessageUtil. Data flows listener →
 * addMqttString (parse, type, cache and page filters) → messageList → checkMessage, which looks
 * only at the head and applies the user's switch, the current page and the delay rule before
 * calling showMessage. isShowing and messageList are shared state: isShowing blocks new banners
 * until hideEnd, which removes the shown item and re-runs checkMessage one second later. Cached
 * messages are written to TopMessageManager, and checkMessage reloads them whenever the queue is
 * empty; initListener must run before any message arrives.
 */
package cn.belrafen.cinema.utils.view

import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.activity.RemoveDeviceActivity
import cn.belrafen.cinema.activity.filmexperience.FilmExperienceDetailActivity
import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.setting.AboutActivity
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.activity.web.ChatMessageViewActivity
import cn.belrafen.cinema.activity.web.WebViewActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.TopMessage
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.mqtt.MQTTClientAph
import cn.belrafen.cinema.notice.activity.NewMessageActivity
import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsLog
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.LoverFriendsMqttManager

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.belrafen.base.library.mqtt.MqttLibrary
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.pumpkin_log.database.top_message.TopMessageEntity
import com.belrafen.pumpkin_log.database.top_message.TopMessageManager
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * A single shared instance, so the queue and the showing flag are global to the app and shared by
 * every caller.
 */
object DealTopMessageMqtt {
    val TAG: String = "TopMessageUtilTag"
    /**
     * Used as a FIFO queue: only index 0 is ever evaluated, and new items go to the end.
     */
    var messageList: MutableList<TopMessage> = ArrayList()

    /**
     * Set in showMessage and cleared only in hideEnd; while it is true, checkMessage returns at
     * once, so only one banner is visible at a time.
     */
    var isShowing: Boolean = false

    /**
     * Every arriving message goes through all three calls whatever its msgType; msgCode is used
     * only by LoverFriendsMqttManager.
     */
    val listener: MqttLibrary.MqttEventListener = object : MqttLibrary.MqttEventListener {
        override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
            addMqttString(jsonStr)
            //埋点逻辑-置顶消息日志
            BacktrackSlsLog.mqtt("", jsonStr)
            LoverFriendsMqttManager.get().dealMqttMessage(msgCode, jsonStr)
        }
    }

    /**
     * Order matters: the cache insert runs before the page and showability checks, so a cached
     * message is stored even when this method then drops it.
     */
    private fun addMqttString(message: String) {
        PkLog.d(TAG, "---addMqttString--->" + message)
        var topMessage: TopMessage? = parseTopMessage(message)
        //检查消息是否属于置顶消息的类型，如果属于，才做展示
        if (topMessage != null && topMessage.content != null && isTopMessageType(topMessage)) {
            // 检查是否需要缓存数据：
            if (topMessage.content.isApp_cache) {
                PkLog.d(TAG, "---遇见需要缓存的消息后，先塞到本地数据库里，防止中间被杀掉--->")
                // Stores the raw JSON string, not the parsed object, so checkMessage can re-parse
                // it later when the queue is empty.
                TopMessageManager.getInstance().insert(message)
            }
            //检查这条消息是否属于这个消息页面需要显示的消息的，如果属于，就不加入到列表里面了
            if (isFilteredByMessagePage(topMessage)) {
                return
            }
            //判断当前页面是否可以展示消息
            val canShow = canShowMessage(topMessage)
            if (canShow) {
                PkLog.d(TAG, "---addMqttString  可以展示，展示消息---")
            } else if (isDelayedDisplay(topMessage)) {
                PkLog.d(TAG, "---addMqttString  消息稍后展示，在列表里面不用动，在合适的时机会自己展示---")
            } else {
                PkLog.d(TAG, "---addMqttString  不展示，直接忽略这条消息,不往队列里面添加--->" + messageList.size)
                // Even a discarded message triggers checkMessage, which gives a delayed item
                // waiting at the head another chance now that the page may have changed.
                checkMessage()
                //直接不管就好了
                return
            }
            // Enqueued at the tail; a showable message is displayed only once it reaches the head
            // and no banner is showing.
            messageList.add(topMessage)
            PkLog.d(TAG, "---messageList.add--->" + messageList.size)
            checkMessage()
        } else {
            PkLog.d(TAG, "---不是顶部消息的类型，过滤掉不展示---")
        }
    }

    // 抽奖消息所属的频道是否就是当前所在的频道
    private fun isLiveLotteryOnChannel(activity: PrivateLiveActivity, topMessage: TopMessage): Boolean {
        // Reads channel_id from the JSON in resource_value; any parse failure (null value,
        // non-object, missing key) becomes "" before the channel comparison. A true result makes
        // canShowMessage suppress the lottery banner.
        if (topMessage.msg_type.equals("remind_top_live_lottery")) {
            var channelId: String
            try {
                val bean = JsonParser.parseString(topMessage.content?.resource_value).asJsonObject
                channelId = bean.get("channel_id").asString
            } catch (e: Exception) {
                channelId = ""
            }
            return activity.isTheSameChannelId(channelId)
        }
        return false
    }

    /**
     * Only JsonSyntaxException is caught, and in that case null is returned, which addMqttString
     * treats as a message of the wrong type.
     */
    private fun parseTopMessage(message: String): TopMessage? {
        var topMessage: TopMessage? = null
        try {
            topMessage = Gson().fromJson<TopMessage>(
                message,
                TopMessage::class.java
            )
        } catch (e: JsonSyntaxException) {
            // 无法解析的消息直接忽略
        }
        return topMessage
    }

    /**
     * Reads the active activity at call time, so the same message can be refused in addMqttString
     * and accepted by a later checkMessage after the user changes page.
     */
    private fun canShowMessage(topMessage: TopMessage): Boolean {
        // 如果是特殊页面，则return false
        val mActivity = ActivityManagerBelrafen.getActiveActivity()
        // Becomes true only for a remind_top_live_lottery message while the live page shows that
        // same channel.
        var hallIsForbiden = false
        if (mActivity != null && mActivity is PrivateLiveActivity){
            hallIsForbiden = isLiveLotteryOnChannel(mActivity, topMessage)
        }
        PkLog.d(TAG, "---hallIsForbiden---$hallIsForbiden")
        // All conditions must hold: none of teenager, lazy or AI mode, the active page is none of
        // the listed activities, a PrivateLiveActivity is in vertical mode, and no same-channel
        // lottery. A null active activity passes every type check.
        if (!SharedUtils.getIsTeenagerModel() &&
            !ModeManager.getInstance().isLazyMode() &&
            !ModeManager.getInstance().isAIMode() &&
                    mActivity !is HorizontalActivityNewPlayer &&
                    mActivity !is NewMessageActivity &&
                    mActivity !is ChatMessageViewActivity &&
                    mActivity !is WebViewActivity &&
                    mActivity !is AboutActivity &&
                    mActivity !is RemoveDeviceActivity &&
                    mActivity !is BottomDialogActivity &&
                    mActivity !is CloudDiskPlayer &&
                    mActivity !is FilmExperienceDetailActivity &&
                    ((mActivity !is PrivateLiveActivity) || mActivity.isVerticalMode()) &&
            !hallIsForbiden
        ) {
            // Film-change notices are suppressed on the live page when the hall is the user's own
            // or the hall helper is open.
            if (topMessage.msg_type.equals("remind_top_live_change") && mActivity is PrivateLiveActivity){
                if (mActivity.isVerticalMode) {
                    if (mActivity.isMineHall() || mActivity.isOpenHallHelper()) {
                        PkLog.d(TAG, "---自己在厅里,或者放映助手已开启，返回不展示 换片通知--->")
                        return false
                    }
                } else {
                    if (mActivity.isOpenHallHelper()) {
                        PkLog.d(TAG, "---自己在厅里,或者放映助手已开启，返回不展示 换片通知--->")
                        return false
                    }
                }
            }
            //自己在厅里时，不展示收到礼物的消息
            if (topMessage.msg_type.equals("remind_top_live_gift")
            && mActivity is PrivateLiveActivity

            ){
                // Example: remind_top_live_gift in a vertical PrivateLiveActivity where isMineHall
                // is true returns false; in any other case the gift banner may show.
                if(mActivity.isVerticalMode){
                    if(mActivity.isMineHall){
                        PkLog.d(TAG, "---自己在厅里，返回不展示收到礼物消息--->")
                        return false
                    }
                }
            }
            PkLog.d(TAG, "---当前页面  可以  展示消息---")
            return true
        }
        PkLog.d(TAG, "---当前页面  不可以  展示消息---")
        return false
    }


    //判断当前不能展示的消息是否留在队列里稍后展示
    private fun isDelayedDisplay(topMessage: TopMessage): Boolean {
        // Only these six types wait in the queue when the page refuses them; every other refused
        // type is removed in checkMessage or never enqueued in addMqttString. A null type counts
        // as not delayed.
        val msgType = topMessage.msg_type ?: return false
        when (msgType) {
            "remind_top_system_message",
            "remind_top_seed",
            "remind_top_asset",
            "remind_top_live_open",
            "remind_top_message",
            "remind_top_customer"
            -> return true
            else -> return false
        }
    }

    // 检查这条消息是否属于这个消息页面需要显示的消息的，如果属于，就不加入到列表里面了
    private fun isFilteredByMessagePage(topMessage: TopMessage): Boolean {
        // 检查消息列表中是否存在未处理的客服消息
        if (topMessage.msg_type.equals("remind_top_customer") && hasPendingCustomerMessage()) {
            // Keeps at most one customer-service message waiting in the queue: later ones are
            // discarded while one is pending.
            PkLog.d(TAG, "---列表里面有待处理的客服消息，不去添加，过滤掉此次的消息---")
            return true
        }
        val mActivity = ActivityManagerBelrafen.getActiveActivity()
        // On the message centre page these nine types are dropped instead of shown as banners.
        if (mActivity is NewMessageActivity) {
            if (topMessage.msg_type.equals("remind_top_message") ||
                topMessage.msg_type.equals("remind_top_asset") ||
                topMessage.msg_type.equals("remind_top_seed") ||
                topMessage.msg_type.equals("remind_top_comment_reply") ||
                topMessage.msg_type.equals("remind_top_comment_like") ||
                topMessage.msg_type.equals("remind_top_commentary_reply") ||
                topMessage.msg_type.equals("remind_top_commentary_like") ||
                topMessage.msg_type.equals("remind_top_customer") ||
                topMessage.msg_type.equals("remind_top_system_message")
            ) {
                PkLog.d(TAG, "---在系统消息页面收到消息，此类别不做显示，直接过滤--->" + topMessage.msg_type)
                return true
            }
        }
        return false
    }

    /**
     * Whitelist of the sixteen types handled here; anything else is logged and dropped in
     * addMqttString.
     */
    private fun isTopMessageType(topMessage: TopMessage): Boolean {
        return (topMessage.msg_type.equals("remind_top_asset")
                || topMessage.msg_type.equals("remind_top_seed")
                || topMessage.msg_type.equals("remind_top_live_change")
                || topMessage.msg_type.equals("remind_top_live_gift")
                || topMessage.msg_type.equals("remind_top_live_open")
                || topMessage.msg_type.equals("remind_top_message")
                || topMessage.msg_type.equals("remind_top_comment_reply")
                || topMessage.msg_type.equals("remind_top_commentary_reply")
                || topMessage.msg_type.equals("remind_top_comment_like")
                || topMessage.msg_type.equals("remind_top_commentary_like")
                || topMessage.msg_type.equals("remind_top_fans")
                || topMessage.msg_type.equals("remind_top_live_lottery")
                || topMessage.msg_type.equals("remind_top_customer")
                || topMessage.msg_type.equals("remind_top_system_message")
                || topMessage.msg_type.equals("remind_to_ai_page")
                || topMessage.msg_type.equals("remind_top_ai_group_chat"))
    }

    //检查当前这个消息对应的开关是否打开
    private fun isSwitchEnabled(topMessage: TopMessage): Boolean {
        // A null type is treated as switched off, and so are unknown types through the else
        // branch.
        val msgType: String? = topMessage.msg_type
        if (msgType == null) return false
        return when (msgType) {
            "remind_top_ai_group_chat" -> {
                // The AI group-chat banner has no user switch and always counts as enabled.
                return true
            }

            "remind_top_message" -> {
                // Each listed type reads its own stored boolean setting, defaulting to true, so a
                // type stays on until the user turns it off.
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_SEND_PRIVATE_MESSAGE, true)
            }

            "remind_to_ai_page" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_AI_ASSISTANT_MESSAGE, true)
            }

            "remind_top_live_gift" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_RECEIVE_GIFS, true)
            }

            "remind_top_customer" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_CUSTOMER, true)
            }

            "remind_top_system_message" -> {
                SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_TYPE_SYSTEM_MESSAGE, true)
            }

            "remind_top_commentary_reply", "remind_top_comment_reply" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_REPLY_COMMENT, true)
            }

            "remind_top_commentary_like", "remind_top_comment_like" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_CLICK_GOOD_COMMENT, true)
            }

            "remind_top_live_open" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_OPEN_HALL_NOTIFY, true)
            }

            "remind_top_seed" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_PUMPKIN_VODS, true)
            }

            "remind_top_fans" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_NEW_FANS, true)
            }

            "remind_top_live_lottery" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_HALL_LOTTERY, true)
            }

            "remind_top_live_change" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_CHANGE_MOVIE_REMIND, true)
            }

            "remind_top_asset" -> {
                SPUtils.getInstance()
                    .getBoolean(Constants.SP_KEY_TOP_MESSAGE_ADD_MONEY, true)
            }

            else -> false
        }
    }

    private fun hasPendingCustomerMessage(): Boolean {
        // Linear scan of the whole queue for any customer-service item, including one currently
        // being shown.
        if (messageList.size > 0) {
            for (tempTopMessage in messageList) {
                if (tempTopMessage.msg_type.equals("remind_top_customer")) {
                    return true
                }
            }
        }
        return false
    }

    private fun showMessage(topMessage: TopMessage){
        // app退后台了，不弹框提示
        if (!PumpkinApplication.appIsOnResume) {
            PkLog.d(TAG, "---app is not onresume , return---")
            return
        }
        PkLog.d(TAG, "---showMessage---")
        isShowing = true
        // Default banner duration in milliseconds; example: show_time "5000" gives 5000, while a
        // null content, null value or "abc" leaves 3000.
        var showTime: Long = 3000
        try {
            showTime = topMessage.content.show_time.toLong()
        } catch (e: Exception) {
        }
        TopMessageUtil.showMessage(
            topMessage,
            showTime,
            object : TopMessageUtil.TopMessageShowStatusListener {
                override fun showEnd() {
                }

                // Runs when the banner has hidden: clears the flag, removes the shown item, then
                // waits one second on the main thread before checking the next item.
                override fun hideEnd() {
                    isShowing = false
                    PkLog.d(TAG, "---移除之前处理的消息，处理下一条消息--->")
                    // The list may already have been emptied by clearData while the banner was up,
                    // hence the membership check.
                    if (messageList.contains(topMessage)) {
                        messageList.remove(topMessage)
                    }
                    //消息隐藏后延迟1秒再处理下一条消息

                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Long> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(aLong: Long) {
                                if (messageList.size > 0) {
                                    checkMessage()
                                } else {
                                    PkLog.d(TAG, "---没有更多消息等待处理--->")
                                }
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
                }
            })

    }

    /**
     * Evaluates only the queue head: switched off means it is removed and the next item checked;
     * showable means it is shown; delayed means it stays; otherwise it is removed.
     */
    fun checkMessage() {
        // 如果现在当前的状态是正在展示状态，则不作处理
        if (isShowing) {
            PkLog.d(TAG, "---有消息正在展示，return---")
            return
        }
        // 如果消息列表里面已经没有数据，直接return
        if (messageList.size == 0) {
            // An empty queue triggers a reload of cached messages from the database instead of
            // returning straight away.
            PkLog.d(TAG, "---消息队列数量为0，return   从数据库恢复数据---")
            // 恢复数据
            TopMessageManager.getInstance().querySync(object : TopMessageManager.TopMessageListener {
                override fun onResult(list: List<TopMessageEntity>?) {
                    if (list != null && list.size == 0) {
                        return
                    }
                    // Each stored JSON string is re-parsed and appended; checkMessage then runs
                    // again with the refilled queue, and an empty result stops at the size check
                    // above.
                    for (topMessageEntity in list!!) {
                        val topMessage = GsonInstance.getGson().fromJson(
                            topMessageEntity.message,
                            TopMessage::class.java
                        )
                        messageList.add(topMessage)
                    }
                    checkMessage()
                }
            })

            return
        }
        // Not removed here; removal happens on switch-off, refusal, or in hideEnd after display.
        val messageForCheck: TopMessage = messageList[0]
        //取出队列中的第一条消息
        PkLog.d(TAG, "---checkMessage--->" + messageForCheck.msg_type)
        //检查这个消息是否是开关打开的
        if (!isSwitchEnabled(messageForCheck)) {
            PkLog.d(TAG, "---开关未打开，过滤掉此条消息---")
            if (messageList.contains(messageForCheck)) {
                messageList.remove(messageForCheck)
            }
            if (messageList.size > 0) {
                checkMessage()
            }
            return
        }
        if (canShowMessage(messageForCheck)) {
            PkLog.d(TAG, "---可以展示，展示消息---")
            showMessage(messageForCheck)
        } else if (isDelayedDisplay(messageForCheck)) {
            PkLog.d(TAG, "---消息稍后展示，在列表里面不用动，在合适的时机会自己展示---")

        } else {
            PkLog.d(TAG, "---不展示，直接忽略这条消息,将其移出队列--->" + messageList.size)
            // 如果消息列表里面包含了(可能在展示等过程中，消息会被移出)消息，然后再移除掉此条消息
            if (messageList.contains(messageForCheck)) {
                messageList.remove(messageForCheck)
            }
        }
    }

    /**
     * Empties only the in-memory queue; isShowing and the database cache are left as they are, so
     * the next checkMessage on an empty queue reloads any cached messages.
     */
    fun clearData() {
        messageList.clear()
    }


    fun initListener() {
        // Nothing reaches addMqttString until this registration has been made.
        MQTTClientAph.addMqttMessageListener(listener)
    }
}
