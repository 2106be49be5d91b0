/*
 * TV implementation of IDeviceGetter that builds URL-encoded device strings.
 */
package com.belrafen.base.library.util.device

import android.os.Build
import android.text.TextUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class DeviceInfoTv:IDeviceGetter {
    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        var model = devicesModel
        if (TextUtils.isEmpty(devicesModel)){
            model = "unknown"
        }
        var infoTmp = info
        if (TextUtils.isEmpty(info)){
            infoTmp = "unknown"
        }

        // Empty parts become unknown; model X1 with release 9 gives X1[TV_9], which is encoded as
        // X1%5BTV_9%5D.
        val devicesInfo = "$model[TV_$infoTmp]"
        return URLEncoder.encode(devicesInfo, "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesType(): String {
        // Unlike getDevicesInfoStr, this encodes Build.MODEL as it is, without the unknown
        // fallback.
        return URLEncoder.encode(Build.MODEL, "UTF-8")
    }
}
