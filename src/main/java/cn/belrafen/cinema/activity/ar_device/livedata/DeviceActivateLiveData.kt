/*
 * Provides one lazily built, app-wide holder whose single-event LiveData carries device activation
 * notices; the synchronized lazy gives every caller that same instance.
 */
@file:JvmName("DeviceActivateLiveDataKt")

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

/**
 * kt文件内的单例 保证 LiveData 在整个APP生命周期内都是唯一的一个实例
 */
val DeviceActivateLiveDataInstance : DeviceActivateLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
    DeviceActivateLiveData()
}
