package cn.belrafen.cinema.view.tab

import android.content.Context
import android.view.animation.Interpolator
import android.widget.OverScroller

/**
 * The tab strip's scroller: every startScroll runs for scrollDuration ms, whatever duration
 * the caller asks for.
 */
class DurationScroller(context: Context, interpolator: Interpolator?) : OverScroller(context, interpolator) {

    var scrollDuration = 500

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
