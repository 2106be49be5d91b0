/*
 * Reports whether the default display of the activity's window lists HDR10 among its supported HDR
 * types, and stores that answer under the "IS_SUPPORT_HDR" preference. Before Android 7.0 (N), or
 * if reading the display throws, it returns false and writes nothing.
 */
package cn.belrafen.cinema.utils

import android.app.Activity
import android.os.Build
import android.view.Display
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 是否支持HDR
 */
class HdrChecker {

    fun checkIsSupportHdr(activity: Activity): Boolean {
        var isSupportHdr = false
        try {
            //获取系统版本
            val versionCode = Build.VERSION.SDK_INT
            // Display.getHdrCapabilities exists only from API 24 (N), so older systems skip
            // straight to the log.
            if (versionCode >= Build.VERSION_CODES.N) {
                val display = activity.windowManager.defaultDisplay
                val hdrCapabilities = display.hdrCapabilities
                //获取该设备支持的hdr类型
                val supportHdrs = hdrCapabilities.supportedHdrTypes
                if(supportHdrs.isNotEmpty()) {
                    // The loop never resets the flag, so one HDR10 entry is enough: a Dolby Vision
                    // and HDR10 list gives true, while a Dolby Vision-only list gives false.
                    for (i in supportHdrs.indices) {
                        if (supportHdrs[i] == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                            isSupportHdr = true
                        }
                    }
                }
                PkLog.d("zmq_debug_test", "是否支持hdr：" + isSupportHdr)
                // The preference is written only on this branch, so any value stored earlier is
                // kept on old systems and on exceptions.
                SPUtils.getInstance().saveBoolean("IS_SUPPORT_HDR", isSupportHdr)
                PkLog.d("zmq_debug_test", "是否支持hdr：" + isSupportHdr)
            } else {
                PkLog.d("zmq_debug_test", "是否支持hdr：" + "false" + "     系统版本低于7.0")
            }
        } catch (e: Exception) {
            PkLog.d("zmq_debug_test", "是否支持hdr：" + "false" + "   异常")
        }
        return isSupportHdr
    }
}
