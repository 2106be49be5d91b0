/*
 * Shows a short text tip in a picture-in-picture cover and hides it again after a delay. The tip
 * view is looked up and the cover hidden on attach, so before that tipView is null and showMsgTip
 * neither sets text nor posts a hide. Each call replaces the text and restarts the hide timer.
 */
package cn.belrafen.cinema.pip.cover

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover

class PipMsgTypeCover(
    mContext: Context
) : PlayerStatusBaseCover(mContext) {

    private var tipView: TextView? = null

    private var hideRunnable: Runnable? = null

    override fun getCoverPriority(): Int = 1

    override fun getCoverLayer(): Int = 64

    override fun onCreateCoverView(context: Context?): View {
        return View.inflate(context, R.layout.pip_cover_public_msg_tip, null)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        tipView = findViewById(R.id.tv_tip)
        this.setCoverVisibility(View.GONE)
    }

    fun showMsgTip(msg: String?, hideTime: Long = 3000, onEndEvent: () -> Unit = {}) {
        // A null or empty msg returns without touching visibility or any pending hide.
        if (!TextUtils.isEmpty(msg)) {
            tipView?.text = msg
            setCoverVisibility(View.VISIBLE)
            // Each call posts its own hide. A hide still pending from an earlier call is
            // removed first.
            hideRunnable?.let { tipView?.removeCallbacks(it) }
            val hide = Runnable {
                setCoverVisibility(View.GONE)
                onEndEvent.invoke()
            }
            // Kept so the next call can cancel it, and a cancelled hide's onEndEvent never runs.
            // For example, a second call 1000 ms into a 3000 ms tip leaves only the new hide, due
            // 3000 ms after that second call.
            hideRunnable = hide
            tipView?.postDelayed(hide, hideTime)
        }
    }
}
