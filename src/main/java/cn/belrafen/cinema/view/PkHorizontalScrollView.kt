/*
 * A horizontal scroll view that tells the views around it to stop intercepting touches once a
 * finger has moved sideways by at least the system touch slop. When the gesture ends or is
 * cancelled, it lets them intercept again. It only watches the event stream and always returns the
 * superclass decision.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

class PkHorizontalScrollView : HorizontalScrollView {
    private var touchDownX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Only horizontal travel from the down point counts. For example, a down at x=100
                // and a move to x=118 give 18, which passes a slop of 16.
                val offsetX = abs(ev.x - touchDownX)
                if (offsetX >= touchSlop) {
                    requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }


}
