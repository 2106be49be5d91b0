/*
 * The same touch-logging RelativeLayout as TestLayout, tagged TestLayout2, whose intercept log
 * also carries the event's x and y coordinates. Every handler logs and then returns the base class
 * result, so touch routing is unchanged.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.belrafen.vcinemalibrary.utils.PkLog

class TestLayout2 : RelativeLayout {

    /**
     * Empty, though each constructor calls it.
     */
    fun init() {

    }
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        PkLog.d("zmq_touch","onTouchEvent  " +getAction(event))

        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The x and y values are relative to this view, and they log as null when the event is
        // null. The getAction call before them would throw first in that case.
        PkLog.d("zmq_touch","onInterceptTouchEvent  " +getAction(ev)+"X   :   "+ev?.x
        +"   y    :  "+ev?.y)
        return super.onInterceptTouchEvent(ev)

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("zmq_touch","dispatchTouchEvent  " +getAction(ev))

          // Dispatch is left to the base class after logging.
          return super.dispatchTouchEvent(ev)

    }

    /**
     * A null event throws through the !! operator, and unlisted actions such as pointer up return
     * an empty string.
     */
    fun getAction(ev: MotionEvent?): String {
        when (ev!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
          return  "TestLayout2  down"
            }
            MotionEvent.ACTION_CANCEL -> {
                return "TestLayout2  cancel"
            }
            MotionEvent.ACTION_MOVE -> {
                return "TestLayout2  move"
            }
            MotionEvent.ACTION_UP -> {
               return "TestLayout2  up"
            }
            else -> {
            }
        }
        return  ""
    }
}
