/*
 * A singleton that builds outgoing messages and writes them through BleManager to the write
 * characteristic of SERVICE_UUID on the device held in BluetoothReceiveDataParser.connectedDevice.
 * Each message is tagged with a one-byte message type from BleConstants or from the caller. Three
 * of the senders also store their payload in cacheData under that byte, so resendData can write
 * the same bytes again later. Every write shares writeCallback, which logs successes and, on
 * failure, starts a reconnect to the same device. Payloads are either a single zero byte or a
 * Gson-serialized map.
 */
package cn.belrafen.cinema.utils.bluetooth

import android.bluetooth.BluetoothGatt
import cn.belrafen.BleManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.callback.BleGattCallback
import cn.belrafen.callback.BleWriteCallback
import cn.belrafen.cinema.network.UtilString
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.data.BleDevice
import cn.belrafen.exception.BleException
import com.belrafen.base.library.util.GsonInstance

/**
 * 发送蓝牙消息的工具类
 */
object BluetoothSendMessageUtil {
    val TAG: String = "BluetoothSendMessageUtil"

    /**
     * Last payload sent for each message-type byte, read back by resendData; a new send with the
     * same byte replaces the older entry.
     */
    val cacheData = hashMapOf<Byte,ByteArray?>()

    /**
     * One callback instance is shared by all writes, so it cannot tell which message succeeded or
     * failed.
     */
    private val writeCallback = object : BleWriteCallback(){
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
            // The !! and the String decoding sit inside the try, so a null or undecodable payload
            // is skipped silently and logging never throws out of the callback.
            try {
                LogUtil.d(TAG,"onWriteSuccess:${String(justWrite!!)}")
            }catch (e:Exception){
            }

        }

        override fun onWriteFailure(exception: BleException) {
            LogUtil.d(TAG,"onWriteFailure:${exception.description}")
            LogUtil.d(TAG,"写入失败，尝试重连...")
            // Reconnects to the current connectedDevice with callbacks that do nothing, so the
            // outcome of the reconnect is not observed here and the failed write is not repeated
            // by this code.
            BleManager.getInstance().connect(BluetoothReceiveDataParser.connectedDevice, object : BleGattCallback() {
                override fun onStartConnect() {

                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {

                }

                override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {

                }

                override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {

                }
            })
        }
    }

    /**
     * Sends a single zero byte tagged MSG_REQUEST_BLE_VERSION and does not cache it, so resendData
     * has nothing stored for this type unless something else filled that slot.
     */
    fun sendRequestBluetoothVersion(){
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            byteArrayOf(0), false, true, 0L, BleConstants.MSG_REQUEST_BLE_VERSION,
            writeCallback
            )
    }

    /**
     * 启动AR波获取附近wifi列表
     */
    fun sendNotificationARGetWifiList(){
        // An empty map serializes to the JSON text {}, so only the message-type byte carries
        // meaning here.
        val data = hashMapOf<String,Any?>()
        val jsonString = GsonInstance.getGson().toJson(data)
        cacheData[BleConstants.MSG_SEND_WIFI_GET_AR_WIFI_LIST] = jsonString.toByteArray()
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            jsonString.toByteArray(),
            true, BleConstants.MSG_SEND_WIFI_GET_AR_WIFI_LIST,
            writeCallback
        )
    }

    /**
     * 发送连接wifi的请求
     */
    fun sendWifiAndUserInfo(ssid:String,password:String,user_id:String,phone_cid:String,phone_session:String){
        val data = hashMapOf<String,String>()
        // SSID and password are Base64-encoded before going into the JSON, while the user and
        // phone fields are sent as given.
        data["ssid"] =  UtilString.Base64.encode(ssid.toByteArray())
        data["password"] =  UtilString.Base64.encode(password.toByteArray())
        data["user_id"] = user_id
        data["phone_cid"] = phone_cid
        data["phone_session"] = phone_session
        val jsonString = GsonInstance.getGson().toJson(data)
        // Cached before writing so a later resendData(MSG_SEND_WIFI_INFO) repeats exactly this
        // JSON.
        cacheData[BleConstants.MSG_SEND_WIFI_INFO] = jsonString.toByteArray()
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            jsonString.toByteArray(),
            true, BleConstants.MSG_SEND_WIFI_INFO,
            writeCallback
        )
    }

    /**
     * 发送遥控器指令
     */
    fun sendRemoteControl(function:Byte){
        // The command is carried only by the function byte; the payload is always one zero byte,
        // cached under that same byte.
        val data = byteArrayOf(0)
        cacheData[function] = data
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            data,
            false, true, 0L, function,
            writeCallback
        )
    }

    /**
     * 发送字节重传消息
     */
    fun sendDataResendRequest(function:Byte){
        // Serializes to {"needResend":true} and is not cached, so asking the device to resend
        // never overwrites the stored payload for that byte.
        val data = hashMapOf<String,Any>()
        data["needResend"] = true
        val jsonString = GsonInstance.getGson().toJson(data)
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            jsonString.toByteArray(),
            true, true, 0L, function,
            writeCallback
        )
    }

    /**
     * 重新发送数据
     */
    fun resendData(function: Byte){
        // Writes whatever cacheData holds for the byte; if nothing was stored under it, the value
        // passed is null.
        BleManager.getInstance().write(
            BluetoothReceiveDataParser.connectedDevice,
            BleConstants.SERVICE_UUID.toString(),
            BleConstants.BLE_WRITE_UUID.toString(),
            cacheData[function],
            false, true, 0L, function,
            writeCallback
        )
    }
}
