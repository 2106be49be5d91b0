/*
 * A FrameLayout that fans gesture callbacks out to registered "covers". dispatchTouchEvent passes
 * every event to a GestureDetector subclass. That subclass first hands the raw event to each
 * ICoverTouchListener, then detects gestures and calls this view's own listener methods, and each
 * of those forwards the call to every registered listener of that kind. addCover sorts an object
 * into lists by the interfaces it implements, so one object can sit in several lists. Callers
 * manage the list contents through addCover, removeCover and clearCover.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.OnDoubleTapListener
import android.view.GestureDetector.OnGestureListener
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.belrafen.cinema.activity.loverfriends.core.ICoverTouchListener

class GestureView : FrameLayout, OnGestureListener, OnDoubleTapListener {
    /**
     * Lists are kept in registration order, and callbacks reach covers in that order.
     */
    private val gestureListenerList: MutableList<OnGestureListener> = mutableListOf()
    private val doubleTapListenerList: MutableList<OnDoubleTapListener> = mutableListOf()

    /**
     * 触摸事件会先分发给这些监听，再交给手势识别处理。
     */
    private val touchListener: MutableList<ICoverTouchListener> =
        mutableListOf()

    /**
     * 可以包含手势操作、也可以是其它ui的操作界面
     */
    private val baseCoverList: MutableList<Any> = mutableListOf()
    private val sheetGesture: GestureDetector


    constructor(context: Context) : super(context) {
        // All three constructors build the same detector. Raw events reach touch listeners before
        // any gesture callback fires for that event.
        sheetGesture = object : GestureDetector(context, this) {
            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                touchListener.forEach {
                    it.onTouch(ev)
                }
                return super.onTouchEvent(ev)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sheetGesture = object : GestureDetector(context, this) {
            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                touchListener.forEach {
                    it.onTouch(ev)
                }
                return super.onTouchEvent(ev)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        sheetGesture = object : GestureDetector(context, this) {
            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                touchListener.forEach {
                    it.onTouch(ev)
                }
                return super.onTouchEvent(ev)
            }
        }
    }

    /**
     * The contains check, which uses equals, skips a cover that is already registered, so it is
     * never notified twice.
     */
    fun addCover(pkBaseCover: Any) {
        if (!baseCoverList.contains(pkBaseCover)) {
            baseCoverList.add(pkBaseCover)
            if (pkBaseCover is OnGestureListener) {
                gestureListenerList.add(pkBaseCover)
            }
            if (pkBaseCover is OnDoubleTapListener) {
                doubleTapListenerList.add(pkBaseCover)
            }
            if (pkBaseCover is ICoverTouchListener) {
                touchListener.add(pkBaseCover)
            }
        }
    }

    /**
     * 清除所有listener
     */
    fun clearCover() {
        baseCoverList.clear()
        gestureListenerList.clear()
        touchListener.clear()
        doubleTapListenerList.clear()
    }


    fun removeCover(pkBaseCover: Any) {
        // Removes the cover from every list whose interface it implements; an unregistered cover
        // changes nothing.
        baseCoverList.remove(pkBaseCover)
        if (pkBaseCover is OnGestureListener) {
            gestureListenerList.remove(pkBaseCover)
        }
        if (pkBaseCover is OnDoubleTapListener) {
            doubleTapListenerList.remove(pkBaseCover)
        }
        if (pkBaseCover is ICoverTouchListener) {
            touchListener.remove(pkBaseCover)
        }
    }

    /**返回true以持续接收后续的触摸事件
     *  @param event*/
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Claiming the event keeps the MOVE and UP stream coming to this view even when no child
        // consumes DOWN.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The detector sees every event before the children do, including events a child consumes;
        // its result is ignored, and the dispatch result comes from super.
        sheetGesture.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        doubleTapListenerList.forEach {
            it.onDoubleTap(e)
        }
        // Listener return values are ignored, and every double-tap callback here reports the event
        // as handled.
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        doubleTapListenerList.forEach {
            it.onDoubleTapEvent(e)
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        doubleTapListenerList.forEach {
            it.onSingleTapConfirmed(e)
        }
        return true
    }


    override fun onDown(e: MotionEvent?): Boolean {
        // Every registered gesture listener receives the down event, whatever the earlier
        // listeners return.
        gestureListenerList.forEach {
            it.onDown(e)
        }
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        gestureListenerList.forEach {
            it.onFling(e1, e2, velocityX, velocityY)
        }
        return true
    }

    override fun onLongPress(e: MotionEvent?) {
        gestureListenerList.forEach {
            it.onLongPress(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        gestureListenerList.forEach {
            it.onScroll(e1, e2, distanceX, distanceY)
        }
        // Unlike the other boolean callbacks, scroll always reports not handled, whatever the
        // listeners return.
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
        gestureListenerList.forEach {
            it.onShowPress(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        gestureListenerList.forEach {
            it.onSingleTapUp(e)
        }
        return true
    }

}
