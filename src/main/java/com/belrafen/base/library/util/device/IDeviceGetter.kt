package com.belrafen.base.library.util.device

import java.io.UnsupportedEncodingException

/**
 * 获取设备信息的接口
 */
interface IDeviceGetter {
    /**
     * 获取设备信息
     * @param devicesModel 设备型号
     * @param info 设备信息
     */
    fun getDevicesInfoStr(devicesModel:String,info:String):String

    /**
     * The type may be URL-encoded, which declares this exception.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getDevicesType():String
}
