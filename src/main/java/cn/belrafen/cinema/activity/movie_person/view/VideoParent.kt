/*
 * A RelativeLayout that classes each touch move as horizontal or vertical and asks its ancestors
 * not to intercept the gesture. dispatchTouchEvent compares each move with the stored lastX and
 * lastY. onTouchEvent repeats the no-intercept request and passes move events straight to the
 * first child.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.belrafen.vcinemalibrary.utils.PkLog

class VideoParent : RelativeLayout {
    private var lastX: Int = 0
    private var lastY: Int = 0
    constructor(context: Context?) : super(context) {

    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * On down, up and cancel the event falls through to the coordinate update and normal dispatch.
     * Move events return early instead.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val eventX = ev.x.toInt()
        val eventY = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops ancestor ViewGroups, such as a scrolling list, from taking over this
                // gesture.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Move events return before lastX and lastY are updated, so every move is measured
                // from the coordinates of the down event. For example, with a down at (100,200)
                // and a move to (130,210), deltaX is 30 and deltaY is 10.
                val deltaX = (eventX - lastX)
                val deltaY = eventY - lastY
                val moveX = Math.abs(deltaX)
                val moveY = Math.abs(deltaY)
                // Ties count as vertical. In the example, 30 > 10 returns true. Both results skip
                // super.dispatchTouchEvent, so neither the children nor this view's onTouchEvent
                // sees that move.
                if (moveX > moveY){
                    PkLog.d("nihao_touch", "左右滑动   消耗事件")
                    return true
                }else{
                    PkLog.d("nihao_touch", "上下滑动   不消耗事件")
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // These lines are reached only for events other than moves, so they record where the
        // gesture started or ended.
        lastX = eventX
        lastY = eventY
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val lastX = this.lastX
                val lastY = this.lastY
                // Sends the move event straight to the first child, using this view's coordinate
                // space rather than the child's.
                getChildAt(0).dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

}
