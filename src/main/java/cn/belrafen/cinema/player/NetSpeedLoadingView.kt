/*
 * Shows the measured download speed followed by a loading label while a video loads. startLoading
 * starts speed sampling with speedCallback and schedules a check 500 ms later. That check shows
 * the view only when a network is connected. The callback writes text only while the view is
 * visible, and stopLoading hides the view and cancels any pending check.
 */
package cn.belrafen.cinema.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import com.belrafen.basic.view.util.getColor
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils

class NetSpeedLoadingView : TextView {

    private val speedCallback = object : SystemInternetSpeedUtils.InternetSpeedCallBack {
        override fun returnSpeedValue(speedValue: Long) {
            // Samples that arrive while the view is hidden are dropped, so the text is not
            // rewritten after stopLoading or before the delayed check has shown the view.
            if (visibility != View.VISIBLE) {
                return
            }
            val speedText = AppUtil.FormetFileSize(speedValue) + " 努力加载中"
            text = speedText
        }
    }
    private val refreshTask = Runnable {
        resetVisibility()
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(context, attrs)
    }

    /**
     * Reflects visibility only, so this stays false until the delayed check runs and finds a
     * connection.
     */
    fun isLoading(): Boolean {
        return visibility == VISIBLE
    }

    fun startLoading() {
        // Cancelling any pending check first keeps repeated calls from stacking visibility
        // updates, so only the latest 500 ms delay takes effect.
        removeCallbacks(refreshTask)
        SystemInternetSpeedUtils.getInstance().start(context, speedCallback)
        postDelayed(refreshTask, 500)
    }

    fun stopLoading() {
        visibility = GONE
        removeCallbacks(refreshTask)
    }

    /**
     * The text size, colour and shadow are fixed in code, and the attrs argument is not read.
     */
    private fun applyStyle(context: Context, attrs: AttributeSet?) {
        textSize = 15f
        setTextColor(getColor(R.color.color_efefef))
        setShadowLayer(5f, 0f, 0f, getColor(R.color.color_80000000))
    }

    private fun resetVisibility() {
        if (NetworkUtil.isConnectNetwork(context)) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

}
