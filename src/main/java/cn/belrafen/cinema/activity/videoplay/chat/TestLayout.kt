/*
 * A RelativeLayout that logs each stage of touch handling (dispatch, intercept, own touch) with a
 * readable action name. It always defers to the base class, so touch behaviour is unchanged.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.belrafen.vcinemalibrary.utils.PkLog

class TestLayout : RelativeLayout {

    /**
     * Empty, though every constructor calls it.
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
        // Logs and then returns the base result unchanged.
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("zmq_touch","onInterceptTouchEvent  " +getAction(ev))
        // Interception follows the base layout's default.
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("zmq_touch","dispatchTouchEvent  " +getAction(ev))
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The event must be non-null because of the !! operator. Actions other than down, cancel, move
     * and up, such as pointer down, map to an empty string.
     */
    fun getAction(ev: MotionEvent?): String {
        when (ev!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
          return  "TestLayout  down"
            }
            MotionEvent.ACTION_CANCEL -> {
                return "TestLayout  cancel"
            }
            MotionEvent.ACTION_MOVE -> {
                return "TestLayout  move"
            }
            MotionEvent.ACTION_UP -> {
               return "TestLayout  up"
            }
            else -> {
            }
        }
        return  ""
    }
}
