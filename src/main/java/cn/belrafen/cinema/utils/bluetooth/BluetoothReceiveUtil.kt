/*
 * Routes an assembled JSON string to a LiveData chosen by the message-type byte, through
 * postValue, which may be called off the main thread. A byte that matches none of the five
 * constants is ignored.
 */
package cn.belrafen.cinema.utils.bluetooth

import cn.belrafen.cinema.activity.ar_device.livedata.BluetoothReceiveLiveDataInstance
import cn.belrafen.cinema.activity.ar_device.livedata.DeviceActivateLiveDataInstance
import cn.belrafen.cinema.utils.BleConstants
import org.json.JSONObject

object BluetoothReceiveUtil {

    fun dealBluetoothReceiveMessage(jsonString: String, function: Byte) {
        // 连接WiFi后的状态返回
        if (function == BleConstants.MSG_SEND_WIFI_CONNECT_STATE) {
            BluetoothReceiveLiveDataInstance.receiveWifiConnectState.postValue(jsonString)
        }
        // 设备激活
        else if (function == BleConstants.MSG_ACTIVATE) {
            DeviceActivateLiveDataInstance.deviceActivateLiveData.postValue(jsonString)
        }
        // 断电/网络断开重连的Wi-Fi返回
        else if (function == BleConstants.MSG_SEND_WIFI_INFO) {
            BluetoothReceiveLiveDataInstance.reconnectWiFi.postValue(jsonString)
        }
        // 从新配网
        else if (function == BleConstants.MSG_SEND_WIFI_TO_PHONE_WIFI_LIST) {
            BluetoothReceiveLiveDataInstance.reconnectWiFiList.postValue(jsonString)
        }
        // 蓝牙版本返回
        else if (function == BleConstants.MSG_RESPONSE_BLE_VERSION) {
            // Reads the v field into the shared BleConstants.BLE_VERSION before posting it. A
            // missing v or malformed JSON throws out of this method, and both callers in
            // BluetoothReceiveDataParser catch and drop that exception.
            JSONObject(jsonString).apply {
                BleConstants.BLE_VERSION = getString("v")
            }.let {
                BluetoothReceiveLiveDataInstance.bleVersion.postValue(BleConstants.BLE_VERSION)
            }
        }
    }
}
