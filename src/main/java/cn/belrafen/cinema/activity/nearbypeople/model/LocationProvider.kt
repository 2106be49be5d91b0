/*
 * Gets a single device location fix through the AMap location SDK and keeps the last good result
 * in one shared instance. A caller passes an OnLocationProvider to providerLocation. That method
 * signals loading, builds a new client with the shared one-shot option and starts it. The client's
 * listener then updates or replaces the cached LocationInfo and calls back. A failed fix sets the
 * cache to null, which isEmptyLocation then reports as empty. A request made while a client is
 * still running is dropped.
 */
package cn.belrafen.cinema.activity.nearbypeople.model

import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.location.LocationInfo
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * @ describe 统一获取定位信息类
 */
class  LocationProvider private constructor() {

    /**
     * Holds the most recently started client; it is set after each start and never cleared, and
     * only its isStarted flag is read later.
     */
    private var client: AMapLocationClient? = null

    /**
     * One option object set up once in init and reused by every client this instance creates.
     */
    private val locationOption = AMapLocationClientOption()

    /**
     * Last accepted fix. It is replaced or updated in place on success and set to null on failure.
     */
    private var currentLocationInfo: LocationInfo? = null

    init {

        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setOnceLocation(true) //单次定位
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        locationOption.setHttpTimeOut(20000) //访问网络超时时间
        locationOption.setNeedAddress(true) //需要地址
        locationOption.setOnceLocationLatest(true) // 是否等待wifi刷新，默认为false。 如果设置为true,会自动变为单次定位，持续定位时不要使用
    }

    //没有定位信息
    fun isEmptyLocation() : Boolean{
        // A null record or a latitude at or below 0.0 counts as empty, because a null latitude
        // falls back to 0.0.
        if (currentLocationInfo?.latitude?.toDouble() ?: 0.0 <= 0.0 || currentLocationInfo?.latitude?.toDouble() ?: 0.0 <= 0.0) {
            return true
        }
        return false
    }

    //获取定位信息
    fun providerLocation(onLocationProvider: OnLocationProvider) {
        //判断定位实例是否正在启动
        if (client != null && client?.isStarted == true) {
            // The caller gets no callbacks at all in this case, not even onStartLocationLoading.
            return
        }

        // The loading callback fires before the privacy calls and before the client is built.
        onLocationProvider.onStartLocationLoading()
        // The user has agreed to the app's privacy terms; the location SDK refuses a client until told so.
        AMapLocationClient.updatePrivacyShow(PumpkinApplication.instance, true, true)
        AMapLocationClient.updatePrivacyAgree(PumpkinApplication.instance, true)
        // Each request gets its own client, so a listener only ever sees the result of its own
        // request.
        val setClient = AMapLocationClient(PumpkinApplication.instance)
        setClient.setLocationOption(locationOption)
        setClient.setLocationListener {
            // The client is destroyed as soon as its first result arrives, which matches the
            // one-shot option set in init.
            setClient.onDestroy()
            var innerLocationInfo: LocationInfo? = null
            // A fix is accepted only with a success code and both coordinates above zero. Any
            // other fix leaves innerLocationInfo null.
            if (it.errorCode == com.amap.api.location.AMapLocation.LOCATION_SUCCESS
                    && it.latitude > 0.0
                    && it.longitude > 0.0) {
                //更新已有的定位信息
                if (currentLocationInfo != null) {
                    currentLocationInfo?.let { current ->
                        current.enable_location_status = true
                        // The place name is preferred, with the address used when it is null.
                        current.district = it.poiName ?: it.address
                        current.latitude = it.latitude
                        current.longitude = it.longitude
                        current.city = it.city ?: ""
                        current.province = it.province ?: ""
                        current.country = it.country ?: ""
                        current.user_id = UserInfoGlobal.getInstance().userId
                    }
                    innerLocationInfo = currentLocationInfo
                } else {
                    innerLocationInfo = LocationInfo(
                            city = it.city,
                            country = it.country,
                            latitude = it.latitude,
                            longitude = it.longitude,
                            province = it.province,
                            enable_location_status = false,
                            district = it.poiName ?: it.address,
                            showDistrict = true,
                            errorCode = it.errorCode
                    )
                }
            }
            //定位失败时清空定位信息
            currentLocationInfo = innerLocationInfo
            // On failure the callback receives null.
            onLocationProvider.onLocationProvider(currentLocationInfo)
        }
        setClient.stopLocation()
        setClient.startLocation()
        client = setClient
    }

    companion object {
        /**
         * The constructor is private, so this lazily created instance, guarded by a lock on first
         * access, is the only one.
         */
        val instance: LocationProvider by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationProvider()
        }
    }

    interface OnLocationProvider {

        fun onLocationProvider(currentLocationInfo: LocationInfo?)

        /**
         * Has an empty default body, so implementers need to override only onLocationProvider.
         */
        fun onStartLocationLoading() {

        }

    }
}
