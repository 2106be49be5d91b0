/*
 * Watches the host activity's lifecycle. On create it reads a source id from the activity's
 * intent. On destroy it records action log W0 through VCLogGlobal, but only when that id equals
 * page_feedback_id.
 */
package cn.belrafen.cinema.activity.web

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * WebView页面日志管理
 * 来源id 从intent获取
 */
class WebViewLogManager(private val activity: Activity) : LifecycleEventObserver {
    private var webViewFromId: String? = null
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // This is null when the extra is absent, and then nothing is logged on destroy.
                webViewFromId = activity.intent.getStringExtra("bundle_key_web_from_id")
            }

            Lifecycle.Event.ON_DESTROY -> {
                dealBackLog()
            }

            else -> {

            }
        }
    }

    private fun dealBackLog() {
        if (webViewFromId == "page_feedback_id") {
            VCLogGlobal.getInstance().setActionLog("W0")
        }
    }

}
