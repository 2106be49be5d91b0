package com.belrafen.base.library.mqtt

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.belrafen.terminal.RunMode
import cn.belrafen.terminal.net.MQTT
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.SingleThreadExecutor
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 长连接消息库：向认证服务申请 MQTT token 后连接消息服务器，收到的消息按 msg_type、msg_code
 * 分发给监听者（主线程）。连接、订阅、断开都在 [SingleThreadExecutor] 上依次执行。
 */
class MqttLibrary(private val logListener: MqttLogListener) {

    /**
     * 连接过程的事件（主线程回调）
     */
    interface MqttLogListener {
        fun startConnect()
        fun connectionLost()
        fun messageArrived()
        fun deliveryComplete()
        fun connectComplete()
    }

    /**
     * 收到一条消息：消息类型、消息编码与整条消息的 json
     */
    interface MqttEventListener {
        fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String)
    }

    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var mqtt: MQTT? = null
    @Volatile
    private var messageListener: MqttEventListener? = null
    private val messageListeners = CopyOnWriteArrayList<MqttEventListener>()
    private val aiChatTopics = CopyOnWriteArraySet<String>()

    /**
     * 连接（已连接时不做事）。调试包只有 runOnDebug 为 true 时才连接，此时连开发环境。
     */
    fun init(runOnDebug: Boolean) {
        val debuggable = NetLibrary.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (debuggable && !runOnDebug) return
        val runMode = if (debuggable) RunMode.DEVELOPMENT else RunMode.PRODUCTION
        SingleThreadExecutor.submit { connect(runMode) }
    }

    private fun connect(runMode: RunMode) {
        if (isConnect()) return
        handler.post { logListener.startConnect() }
        val userId = NetLibrary.getUserId().toString()
        val token = try {
            oAuthApiServiceInstance.getMqttToken(NetLibrary.getChannelName(), userId).execute().body()?.content?.token
        } catch (e: Exception) {
            Log.e(TAG, "mqtt token: $e")
            null
        }
        if (token.isNullOrEmpty()) return
        mqtt?.client?.close()
        val now = System.currentTimeMillis()
        val mqtt = MQTT(runMode, NetLibrary.getDeviceId(), userId, SessionManager.getSessionId(),
            NetLibrary.getChannelName(), AppUtil.version, token, now, now)
        this.mqtt = mqtt
        val client = mqtt.client ?: return
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                onConnected()
            }

            override fun connectionLost(cause: Throwable?) {
                handler.post { logListener.connectionLost() }
            }

            override fun messageArrived(topic: String?, message: MqttMessage) {
                dispatch(String(message.payload, Charsets.UTF_8))
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                handler.post { logListener.deliveryComplete() }
            }
        })
        if (client.isConnected) {
            onConnected()
        }
    }

    private fun onConnected() {
        val client = mqtt?.client
        for (topic in aiChatTopics) {
            try {
                client?.subscribe(topic, 1)
            } catch (e: MqttException) {
                Log.e(TAG, "subscribe $topic: $e")
            }
        }
        handler.post { logListener.connectComplete() }
    }

    private fun dispatch(jsonStr: String) {
        val json = try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            Log.e(TAG, "not a json message: $jsonStr")
            return
        }
        val msgType = json.optString("msg_type")
        val msgCode = json.optString("msg_code")
        handler.post {
            logListener.messageArrived()
            messageListener?.onMessageArrived(msgType, msgCode, jsonStr)
            for (listener in messageListeners) {
                listener.onMessageArrived(msgType, msgCode, jsonStr)
            }
        }
    }

    fun isConnect(): Boolean = mqtt?.client?.isConnected == true

    /**
     * 库自己的消息监听（只有一个，后设置的替换先设置的）
     */
    fun setMqttMessageListener(listener: MqttEventListener) {
        messageListener = listener
    }

    fun addMqttMessageListener(listener: MqttEventListener?) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener)
        }
    }

    fun removeMqttMessageListener(listener: MqttEventListener?) {
        messageListeners.remove(listener)
    }

    /**
     * 订阅直播间弹幕
     */
    fun subscribeLiveBroadCast(channelId: String) {
        SingleThreadExecutor.submit {
            try {
                mqtt?.subscribeLiveBroadcast(channelId)
            } catch (e: MqttException) {
                Log.e(TAG, "subscribe live $channelId: $e")
            }
        }
    }

    fun unSubscribeLiveBroadCasts(ids: List<String>) {
        SingleThreadExecutor.submit {
            try {
                mqtt?.unsubscribeLiveBroadcast(ids)
            } catch (e: MqttException) {
                Log.e(TAG, "unsubscribe live $ids: $e")
            }
        }
    }

    /**
     * 订阅 AI 群聊的消息（重连后自动重新订阅）
     */
    fun subscribeAiChat(groupTopicId: String) {
        val topic = "ai_group/$groupTopicId"
        aiChatTopics.add(topic)
        SingleThreadExecutor.submit {
            try {
                mqtt?.client?.takeIf { it.isConnected }?.subscribe(topic, 1)
            } catch (e: MqttException) {
                Log.e(TAG, "subscribe $topic: $e")
            }
        }
    }

    fun unsubscribeAiChat(groupTopicId: String) {
        val topic = "ai_group/$groupTopicId"
        aiChatTopics.remove(topic)
        SingleThreadExecutor.submit {
            try {
                mqtt?.client?.takeIf { it.isConnected }?.unsubscribe(topic)
            } catch (e: MqttException) {
                Log.e(TAG, "unsubscribe $topic: $e")
            }
        }
    }

    /**
     * 发送一条消息；未连接时抛出 MqttException
     */
    @Throws(MqttException::class)
    fun sendMessage(message: String?, msgType: MQTT.message_type?) {
        val mqtt = this.mqtt ?: throw MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt())
        mqtt.sendMqttMessageToServer(msgType ?: MQTT.message_type.OPERATE, message)
    }

    fun disConnectMqtt() {
        SingleThreadExecutor.submit {
            try {
                mqtt?.disConnect()
            } catch (e: MqttException) {
                Log.e(TAG, "disconnect: $e")
            }
        }
    }

    companion object {
        private const val TAG = "MqttLibrary"
    }
}
