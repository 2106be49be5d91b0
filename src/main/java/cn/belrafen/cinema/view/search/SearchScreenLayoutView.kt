/*
 * A FrameLayout that reports the touch events it consumes to a single no-argument OnTouchListener
 * callback. onTouchEvent lets the FrameLayout handle each event first and calls the listener only
 * when that handling returns true.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SearchScreenLayoutView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    /**
     * This runs for every consumed event of a gesture, not once per gesture, so one touch can fire
     * the callback several times.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val onTouchEvent = super.onTouchEvent(event)
        if (onTouchEvent) {
            onTouchListener?.onTouch()
        }
        return onTouchEvent
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

    }

    /*** 触摸屏监听接口*/
    private var onTouchListener: OnTouchListener? = null

    /**
     * This overloads View.setOnTouchListener by parameter type; passing null stops the callbacks
     * and leaves the View-level touch listener untouched.
     */
    fun setOnTouchListener(listener: OnTouchListener?) {
        onTouchListener = listener
    }

    interface OnTouchListener {
        fun onTouch()
    }
}
