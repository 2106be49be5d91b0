/*
 * Passes touch-down, and touch-up or cancel, to an optional dispatchCallback from
 * dispatchTouchEvent, before normal FrameLayout dispatch. The listener therefore sees these events
 * even when a child consumes them, and it cannot change whether the event is handled.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 *
 * 在dispatchTouchEvent中回调按下以及抬起/取消事件
 */
class DispatchFrameLayout : FrameLayout {
    var dispatchCallback: DispatchEvent? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                dispatchCallback?.onDown()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dispatchCallback?.onUpUp()
            }
        }

        // The return value comes only from the normal dispatch, so the callbacks never consume or
        // block an event.
        return super.dispatchTouchEvent(ev)
    }

    interface DispatchEvent {
        fun onUpUp()
        fun onDown()
    }
}
