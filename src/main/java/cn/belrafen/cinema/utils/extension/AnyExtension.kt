/*
 * Holds small app-wide helpers for resource strings, user type, guarded continuation resume and
 * logging. The setActionLog overloads all funnel into the String version. Pairs become a map, and
 * any object is serialized with one shared Gson that leaves HTML characters unescaped. The
 * resulting JSON is then logged and handed to VCLogGlobal.
 */
package cn.belrafen.cinema.utils.extension

import androidx.annotation.StringRes
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.reportlog.CommonReportLogBean
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrafen.pumpkin_log.LoggerGlobal
import com.valtarel.sdk.base.logger.entity.StartUpLoggerEntity
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 获取字符串资源
 *
 * @param id 资源id
 * @return String 字符串资源
 */
fun getStringValue(@StringRes id: Int): String {
    val context = BaseApplication.getContext()
    // Returns "" when there is no application context.
    return context?.resources?.getString(id) ?: ""
}

/**
 * 获取用户类型
 * @return String standard|children
 */
fun getUserType(): String = if (SharedUtils.getIsTeenagerModel()) "children" else "standard"

fun <T> CancellableContinuation<T>.safeResume(value: T) {
    // Skips the resume once the continuation is cancelled or already resumed, avoiding the
    // IllegalStateException a second resume raises.
    if (isActive) resume(value)
}

//常规埋点
fun CommonReportLogBean.sendActionLog() {
    setActionLog(this)
}

//app启动埋点
var isMainStart: Boolean = false
var isFirstSend: Boolean = false
fun sendStartUpLog(startUpLoggerEntity: StartUpLoggerEntity, isFirstSingle: Boolean = false) {
    // The first call always sends, because isFirstSend starts false. After that, calls send only
    // while isMainStart is true, and calls flagged isFirstSingle are dropped. Trace: the first
    // call sends; a later call with isMainStart false does nothing; a later call with isMainStart
    // true and isFirstSingle true returns.
    if (isMainStart || !isFirstSend) {
        if (isFirstSingle && isFirstSend) {
            return
        }
        LoggerGlobal.sendStarUpLogger(startUpLoggerEntity)
        isFirstSend = true
    }

}

private val innerGson: Gson = GsonBuilder().disableHtmlEscaping().create()

fun setActionLog(vararg pairs: Pair<String, String>) {
    setActionLog(innerGson.toJson(pairs.toMap()))
}

fun setActionLog(any: Any) {
    setActionLog(innerGson.toJson(any))
}

fun setActionLog(logValues: String) {
    PkLog.d("vc_log",logValues)
    VCLogGlobal.getInstance().setActionLog(logValues)
}
