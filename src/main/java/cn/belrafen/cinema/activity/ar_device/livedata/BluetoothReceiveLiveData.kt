@file:JvmName("BluetoothReceiveLiveDataKt")

package cn.belrafen.cinema.activity.ar_device.livedata

import cn.belrafen.cinema.utils.SingleLiveEvent

/**
 * 各个模块对蓝牙模块进行操作时，返回信息的livedata包装类
 */
class BluetoothReceiveLiveData {

    /**
     * 返回的WiFi连接状态
     */
    var receiveWifiConnectState: SingleLiveEvent<String> = SingleLiveEvent()


    /**
     * 连接wifi 返回的wifi名字
     */
    var connectWiFiName: SingleLiveEvent<String> = SingleLiveEvent()


    /**
     * 重连wifi 返回的结果
     */
    var reconnectWiFi: SingleLiveEvent<String> = SingleLiveEvent()


    /**
     * 重连wifi 返回的wifi列表
     */
    var reconnectWiFiList: SingleLiveEvent<String> = SingleLiveEvent()


    /**
     * 返回的蓝牙版本号码
     */
    var bleVersion: SingleLiveEvent<String> = SingleLiveEvent()

}

/**
 * kt文件内的单例 保证 LiveData 在整个APP生命周期内都是唯一的一个实例
 */
val BluetoothReceiveLiveDataInstance : BluetoothReceiveLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED){BluetoothReceiveLiveData()}
