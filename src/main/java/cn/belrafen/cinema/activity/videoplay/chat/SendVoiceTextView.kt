/*
 * A text view that consumes every touch aimed at it and logs the down, move and up/cancel actions
 * as they are dispatched. It also skips setBackgroundResource when the resource id matches the
 * last one it applied.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * describe 语音输入框
 */
class SendVoiceTextView : AppCompatTextView {

    /**
     * 优化，不用每次都setBackgroundResource
     */
    var cacheResourse = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true without calling super claims the whole gesture, but the TextView's own
        // click handling never runs.
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> PkLog.d("zmq_debug_touch", " down ")
            MotionEvent.ACTION_MOVE -> PkLog.d("zmq_debug_touch", " move ")
            // Up and cancel are logged with the same text.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> PkLog.d("zmq_debug_touch", " cancel ")
        }
        return super.dispatchTouchEvent(event)
    }

    override fun setBackgroundResource(resid: Int) {
        // Only calls through this method update the cache, so a background set by other means is
        // not tracked.
        if (resid == cacheResourse) {
            return
        }
        cacheResourse = resid
        super.setBackgroundResource(resid)
    }
}
