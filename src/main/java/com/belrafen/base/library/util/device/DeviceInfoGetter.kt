/*
 * Supplies URL-encoded device model, info and brand strings. The getter is picked from
 * NetLibrary.platform() and cached for the process. The info and type strings are cached after
 * they are first computed.
 */
package com.belrafen.base.library.util.device

import android.os.Build

import com.belrafen.base.library.NetLibrary

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 获取设备信息
 */
object DeviceInfoGetter {
    private var deviceInfo:String? = null
    private var deviceType:String? = null
    private var deviceGetter: IDeviceGetter? = null

    // 按平台选择设备信息获取方式：4、20、21、23 使用TV实现，其余使用Aph实现
    private val deviceGetterRes:IDeviceGetter?
        get(){
            // Created once on first use; NetLibrary.platform() is read only then, so a later
            // platform value does not change the getter.
            if (deviceGetter == null){
                deviceGetter = when(NetLibrary.platform()){
                    1 -> DeviceInfoAph()
                    4, 20, 21, 23 -> DeviceInfoTv()
                    else -> DeviceInfoAph()
                }
            }
            return deviceGetter
        }

    /**
     * 获取设备信息
     */
    fun getDeviceInfo():String{
        // Filled on the first call from Build.MODEL and Build.VERSION.RELEASE, with null replaced
        // by an empty string, and reused on every later call.
        if (deviceInfo == null){
            val getter = deviceGetterRes!!
            val model = Build.MODEL?:""
            val release = Build.VERSION.RELEASE ?:""

            deviceInfo = getter.getDevicesInfoStr(model, release)
        }

        return deviceInfo!!
    }

    /**
     * 获取设备型号
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceType():String{
        if (deviceType == null){
            val getter = deviceGetterRes!!
            deviceType = getter.getDevicesType()
        }

        return deviceType!!
    }


    /**
     * 获取设备品牌
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceBrand():String{
        var brand = "unknown_brand"
        try {
            brand = Build.BRAND?:brand
        }catch (e:Exception){
        }

        // The brand is encoded on each call and never cached, so a brand such as a b comes back as
        // a+b.
        return URLEncoder.encode(brand, "UTF-8")
    }

}
