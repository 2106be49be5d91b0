/*
 * A ConstraintLayout the user moves by finger. A gesture that travels more than 20 raw pixels is
 * taken from the children, and onTouchEvent then shifts translationX/Y by each move's raw delta,
 * kept within the screen width and within the height given to setLayoutHeight. On release or
 * cancel, once setIsAttach(true) has been called, it animates to the nearer side edge. Each
 * position change goes to the optional OnDragListener.
 */
package cn.belrafen.cinema.view.drag_view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 可拖动的直播聊天布局
 */
class LiveChatDragConstraintLayout : ConstraintLayout {

    //标记手指Y坐标
    private var touchStartY = 0

    //用于记录手指按下的x坐标
    private var touchStartX = 0

    //是否初始化
    private var isAttached: Boolean = false

    //底层布局高度
    private var layoutHeight: Int = 0

    //弹幕弹出高度
    private var initHeight: Float = 0f

    //是否根据直播标题直播做返回margin
    private var isActivityShowing: Boolean = false

    constructor(context: Context ) : this( context ,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }


    /**
     * 自动回滚
     */
    private fun snapToEdge() {
        // Midpoint test, for example with a 1080px screen and a 200px view: mX = 440, so x = 300
        // animates to 0 and x = 500 animates to 880.
        val mX = ScreenUtilsLibrary.getScreenWidth() / 2 - this.width / 2
        val animation: ValueAnimator = ValueAnimator.ofInt(this.x.toInt(), if (this.x < mX) 0 else ScreenUtilsLibrary.getScreenWidth() - measuredWidth)
        animation.addUpdateListener { animator: ValueAnimator ->
            this.translationX = (animator.animatedValue as Int).toFloat()
            dragListener?.onDragPosition(this.translationX, this.translationY)//如有拖动监听，回调坐标
        }
        animation.start()
    }


    fun activityShowing( isActivityShowing: Boolean ){
        this.isActivityShowing = isActivityShowing
    }


    //拦截
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {//按下，记录初始位置点
                touchStartX = ev.rawX.toInt()
                touchStartY = ev.rawY.toInt()
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves under 20px on both axes stay with the children, so taps still reach them.
                // Returning true sends the rest of the gesture to onTouchEvent.
                if (Math.abs(ev.rawX - touchStartX) > 20 || Math.abs(ev.rawY - touchStartY) > 20) {
                    return true
                }
            }
            MotionEvent.ACTION_UP -> return false
            else -> {
            }
        }
        return false
    }

    //监听
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return true
        // Returning true on ACTION_DOWN keeps the event stream coming to this layout when no child
        // consumed it.
        if (ev.action != MotionEvent.ACTION_MOVE){
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                if (isAttached) {
                    snapToEdge() //弹性回滚贴边
                }
                return true
            }
            return true
        }
        //计算手指距离上次偏移的增量，X，Y方向移动
        val deltaX = ev.rawX - touchStartX
        val deltaY = ev.rawY - touchStartY
        //储存移动后的View坐标
        var fx = this.translationX + deltaX
        var fy = this.translationY + deltaY

        // While the activity flag is set and initHeight is not strictly between 35dp and 170dp, a
        // move into a band on the right is ignored. It returns before the stored point is updated,
        // so the next delta still counts from the last accepted point.
        if( isActivityShowing &&
            ( !( initHeight > getDp2Float(35) ) || !(initHeight < getDp2Float(170) ) ) ){
            if(fy > getDp2Float(35) && fy < getDp2Float(170) ){
                if(fx > (ScreenUtilsLibrary.getScreenWidth() - getDp2Float(112) - this.width) ){
                    return true
                }
            }
        }

        if (fx < 0) {
            fx = 0F
        }

        if (fx > ScreenUtilsLibrary.getScreenWidth() - this.width) {
            fx = (ScreenUtilsLibrary.getScreenWidth() - this.width).toFloat()
        }

        if (fy < 0){
            fy = 0F
        }

        // The upper bound is checked last, so it wins when layoutHeight is smaller than the view
        // height.
        if (fy > (layoutHeight - this.height)){
            fy = (layoutHeight - this.height).toFloat()
        }

        //位移到当前位置，当前坐标
        this.translationX = fx
        this.translationY = fy
        dragListener?.onDragPosition(this.translationX, this.translationY)//如有拖动监听，回调坐标
        //记录上一次的位置
        touchStartX = ev.rawX.toInt()
        touchStartY = ev.rawY.toInt()
        return true
    }

    private fun initView(context: Context, attrs: AttributeSet?) {}
    //是否到初始化
    fun setIsAttach(isAttach : Boolean){
        isAttached = isAttach
    }

    /**
     * Read only by the activity band check in onTouchEvent.
     */
    fun setInitHeight( initHeight : Float ){
        this.initHeight = initHeight
    }

    fun setLayoutHeight( layoutHeight : Int ){
        this.layoutHeight = layoutHeight
    }

    /**
     * 监听器
     */
    interface OnDragListener {
        fun onDragPosition(x: Float, y: Float)
    }

    private var dragListener: OnDragListener? = null
    fun setOnDragListener(onDragListener: OnDragListener) {
        this.dragListener = onDragListener
    }

}
