package cn.belrafen.cinema.activity.ar_device.livedata

import cn.belrafen.cinema.utils.SingleLiveEvent

/**
 * 设备激活信息的livedata包装类
 */
class DeviceActivateLiveData {

    /**
     * 设备是否激活数据通知
     */
    var deviceActivateLiveData: SingleLiveEvent<String> = SingleLiveEvent()

}
