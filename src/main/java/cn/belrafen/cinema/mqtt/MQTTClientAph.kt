/*
 * A process-wide MQTT wrapper that builds one MqttLibrary on first access and hands it a log
 * listener and a message listener. Connection events from the library are logged, recorded as
 * action logs, and passed on to at most one registered MqttCallbackListener. Each arriving message
 * is sent, with its msgCode and JSON, first to the live-message observers and then to the
 * unread-count observable. The other methods pass subscribe, unsubscribe, send and disconnect
 * requests straight to the same library instance, and reconnecting runs the setup again on it.
 */
package cn.belrafen.cinema.mqtt

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.terminal.net.MQTT
import com.belrafen.base.library.mqtt.MqttLibrary
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.request.ApiControl
import com.belrafen.vcinemalibrary.utils.PkLog
import org.eclipse.paho.client.mqttv3.MqttException

/**
 * mqtt执行，回调类
 */
object MQTTClientAph {

    private val TAG = "MQTTClient"

    //mqtt库
    private var mqttLibrary: MqttLibrary

    /**
     * Holds a single listener: addMqttCallback overwrites any earlier one, and the connection-lost
     * and connect-complete callbacks read it at the moment they fire.
     */
    private var callbackListener: MqttCallbackListener? = null

    /**
     * Attached in init(), so running init() again through reConnect attaches it again; each
     * message is fanned out to two observers in a fixed order.
     */
    private val messageListener = object : MqttLibrary.MqttEventListener {
        override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
            LogUtil.d(TAG, jsonStr)
            LiveMQTTMsgObserved.getInstance().notifyObservers(msgCode, jsonStr)
            UnReadMessageNumObservable.INSTANCE.notifyWithMqtt(msgCode, jsonStr)
        }
    }

    /**
     * mqttLibrary has no initializer, so it must be assigned here before init() calls into it.
     */
    init {
        mqttLibrary = MqttLibrary(object : MqttLibrary.MqttLogListener {
            override fun startConnect() {
                PkLog.d("MQTTClientTag", "---startConnect--->")
                VCLogGlobal.getInstance().setActionLog("MQTT1");

            }

            override fun connectionLost() {
                // Forwarded before logging; with no registered listener the safe call simply skips
                // it.
                callbackListener?.connectionLost()
                PkLog.d("MQTTClientTag", "---connectionLost--->")
                VCLogGlobal.getInstance().setActionLog("MQTT3");

            }

            override fun messageArrived() {
                PkLog.d("MQTTClientTag", "---messageArrived--->")
            }

            override fun deliveryComplete() {
                PkLog.d("MQTTClientTag", "---deliveryComplete--->")

            }

            override fun connectComplete() {
                callbackListener?.connectComplete()
                PkLog.d("MQTTClientTag", "---connectComplete--->")
                VCLogGlobal.getInstance().setActionLog("MQTT2");
            }
        })
        init()
    }

    fun init() {
        // The debug flag from ApiControl is passed to the library on every init, including each
        // reConnect.
        mqttLibrary.init(ApiControl.MQTT_RUN_ON_DEBUG)
        mqttLibrary.setMqttMessageListener(messageListener)
    }

    fun isConnect(): Boolean {
        return mqttLibrary.isConnect()
    }

    fun subscribeLiveBroadCast(channelId: String) {
        mqttLibrary.subscribeLiveBroadCast(channelId)
    }

    fun unSubscribeLiveBroadCasts(ids: List<String>) {
        mqttLibrary.unSubscribeLiveBroadCasts(ids)

    }

    //Ai模块订阅
    fun subscribeAiChat(groupTopicId: String) {
        mqttLibrary.subscribeAiChat(groupTopicId)
    }

    fun unsubscribeAiChat(groupTopicId: String) {
        mqttLibrary.unsubscribeAiChat(groupTopicId)
    }

    /**
     * Any MqttException thrown by the library reaches the caller unchanged.
     */
    @Throws(MqttException::class)
    fun sendMessage(message: String?, msg_type: MQTT.message_type?) {
        mqttLibrary.sendMessage(message, msg_type)
    }


    /**
     * Reconnecting reuses the existing library object and repeats the same two setup steps.
     */
    fun reConnect() {
        init()
    }

    fun disConnectMqtt() {
        mqttLibrary.disConnectMqtt()
    }

    fun addMqttCallback(mqttCallbackListener: MqttCallbackListener?) {
        this.callbackListener = mqttCallbackListener
    }

    fun removeMqttCallback(mqttCallbackListener: MqttCallbackListener?) {
        // Clears the slot only when the given listener is the current one, so an older owner
        // removing itself cannot drop a newer registration.
        if (this.callbackListener == mqttCallbackListener) this.callbackListener = null
    }

    fun addMqttMessageListener(listener: MqttLibrary.MqttEventListener?) {
        mqttLibrary.addMqttMessageListener(listener)

    }

    fun removeMqttMessageListener(listener: MqttLibrary.MqttEventListener?) {
        mqttLibrary.removeMqttMessageListener(listener)
    }



    interface MqttCallbackListener {
        fun connectionLost()
        fun connectComplete()

    }
}
