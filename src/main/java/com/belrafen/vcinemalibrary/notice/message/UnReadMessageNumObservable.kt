package com.belrafen.vcinemalibrary.notice.message

import android.os.Handler
import android.os.Looper
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user's unread message count: fetched from the server, raised by pushes, and
 * handed to the subscribed observers on the main thread.
 */
class UnReadMessageNumObservable private constructor() {

    var unReadMsgNum: Int = 0

    private val observers = CopyOnWriteArrayList<UnReadMessageNumObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun subscribe(observer: UnReadMessageNumObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unSubscribe(observer: UnReadMessageNumObserver) {
        observers.remove(observer)
    }

    /** The badge text: "" for none, the count up to 99, then "99+". */
    fun getUnRedMsgNumText(): String = when {
        unReadMsgNum <= 0 -> ""
        unReadMsgNum > 99 -> "99+"
        else -> unReadMsgNum.toString()
    }

    fun notifyAllObservers(num: Int) {
        unReadMsgNum = num
        val text = getUnRedMsgNumText()
        mainHandler.post {
            observers.forEach { if (it.isOpenUpdateUnReadMsgNum()) it.updateUnReadMsg(num, text) }
        }
    }

    /** Asks the server for the signed-in user's unread count, then tells the observers. */
    fun pullUnReadMessageNum() {
        val userId = UserInfoGlobal.getInstance().userId
        if (userId == 0) {
            notifyAllObservers(0)
            return
        }
        RequestManager.get_remind_list(userId, object : ObserverCallback<NoticeCountBean>() {
            override fun onSuccess(value: NoticeCountBean?) {
                notifyAllObservers(value?.content?.unread_count ?: 0)
            }

            override fun onFailed(message: String?) {
            }
        })
    }

    /** An MQTT message came; a new-message notice (code 10) changes the count. */
    fun notifyWithMqtt(msgCode: String, jsonStr: String) {
        if (msgCode == NEW_MESSAGE_CODE) pullUnReadMessageNum()
    }

    companion object {
        private const val NEW_MESSAGE_CODE = "10"

        @JvmStatic
        val INSTANCE: UnReadMessageNumObservable by lazy { UnReadMessageNumObservable() }
    }
}
