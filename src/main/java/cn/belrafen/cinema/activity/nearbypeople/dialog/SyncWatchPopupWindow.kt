/*
 * Shows a tip popup below an anchor, with its text bobbing up and down for as long as it is
 * visible. The layout and popup settings are fixed once in init. Each showAsDropDown call replaces
 * any running animation, and dismiss stops it.
 */
package cn.belrafen.cinema.activity.nearbypeople.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp

class SyncWatchPopupWindow(val context: Context) : PopupWindow() {
    private var tvTip:TextView
    private var animator: ObjectAnimator? = null
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.window_watch_tips, null, false)
        tvTip = contentView.findViewById(R.id.tv_tip)
        setContentView(contentView)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = getDp(60)
        setBackgroundDrawable(null)
        // With focus and outside touches both enabled, a tap outside the popup closes it.
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.popupAnimationTip
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        val distance = getDp(30)

        animator?.cancel()
        // The tip moves from 0 to 30dp through 12, 24 and 27dp, which slows it near the bottom. It
        // then reverses for 1.5s per pass and never stops by itself.
        animator = ObjectAnimator.ofFloat(tvTip, View.TRANSLATION_Y,
            0 * 1.0f,
            distance*0.4f,
            distance*0.8f,
            distance*0.9f,
            distance * 1.0f
        ).apply {
            duration = 1500L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    override fun dismiss() {
        // The animator repeats forever, so it must be cancelled here or it would keep running on
        // the hidden view.
        animator?.cancel()
        animator = null
        super.dismiss()
    }
}
