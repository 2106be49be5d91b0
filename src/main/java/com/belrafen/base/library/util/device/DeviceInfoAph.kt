package com.belrafen.base.library.util.device

import android.os.Build
import android.text.TextUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 手机端设备信息: model "X1" and release "9" give "X1[Android_9]", URL-encoded; empty values
 * become "unknown".
 */
class DeviceInfoAph : IDeviceGetter {
    override fun getDevicesInfoStr(devicesModel: String, info: String): String {
        val model = if (TextUtils.isEmpty(devicesModel)) "unknown" else devicesModel
        val release = if (TextUtils.isEmpty(info)) "unknown" else info
        return URLEncoder.encode("$model[Android_$release]", "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getDevicesType(): String {
        return URLEncoder.encode(Build.MODEL, "UTF-8")
    }
}
