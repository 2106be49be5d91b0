package cn.belrafen.cinema.utils

import java.util.UUID

object BleConstants {
    /**
     * Both service and characteristic IDs are 16-bit values on the Bluetooth base UUID.
     */
    val SERVICE_UUID: UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb")
    /**
     * Same value as BLE_WRITE_UUID.
     */
    val CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a02-0000-1000-8000-00805f9b34fb")

    /** Server write 特征 */
    val BLE_WRITE_UUID: UUID = UUID.fromString("00002a02-0000-1000-8000-00805f9b34fb")
    /** Server read 特征 */
    val BLE_READ_UUID: UUID = UUID.fromString("00002a03-0000-1000-8000-00805f9b34fb")

    /**
     * Mutable and shared process-wide; holds "0" until something assigns it.
     */
    var BLE_VERSION = "0"

    /**
     * Request and response codes form a pair: 6 goes out and 7 comes back.
     */
    val MSG_REQUEST_BLE_VERSION: Byte = 6
    val MSG_RESPONSE_BLE_VERSION: Byte = 7

    /**
     * 发送 Wi-Fi 配置信息
     */
    val MSG_SEND_WIFI_INFO: Byte = 0x10

    /**
     * 设备 ID（deviceId）传递
     */
    val MSG_DEVICE_ID: Byte = 0x13

    /**
     * 发送无线连接状态
     */
    val MSG_SEND_WIFI_CONNECT_STATE: Byte = 0x14

    /**
     * 激活信息
     */
    val MSG_ACTIVATE: Byte = 0x15

    /**
     * 请求 ar 端的 wifi 列表
     */
    val MSG_SEND_WIFI_GET_AR_WIFI_LIST : Byte = 0x16

    /**
     * ar 端的wifi 列表回传
     */
    val MSG_SEND_WIFI_TO_PHONE_WIFI_LIST : Byte = 0x17


    //方向键的上方向位置
    val KEY_EVENT_DPAD_TOP: Byte = 33  //0x21
    /**
     * D-pad codes run consecutively from 0x21 to 0x27.
     */
    val KEY_EVENT_DPAD_LEFT: Byte = 34 //0x22
    val KEY_EVENT_DPAD_RIGHT: Byte = 35 //0x23
    val KEY_EVENT_DPAD_BOTTOM: Byte = 36 //0x24
    val KEY_EVENT_DPAD_BACK: Byte = 37 //0x25
    val KEY_EVENT_DPAD_MENU: Byte = 38 //0x26
    val KEY_EVENT_DPAD_CENTER: Byte = 39 //0x27
    /*
     * 0x30 音量+
     * 0x31 音量-
     */
    val KEY_EVENT_VOLUME: Byte = 41//0x29
    val KEY_EVENT_VOLUME_UP: Byte = 48//0x30
    val KEY_EVENT_VOLUME_DOWN: Byte = 49//0x31

}
