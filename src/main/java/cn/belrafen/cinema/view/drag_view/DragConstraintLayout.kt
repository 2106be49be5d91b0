/*
 * Makes a ConstraintLayout draggable by changing its translation, while taps still reach its
 * children. A touch sequence that moves more than 20 px from its down point is intercepted. Each
 * later move then shifts translationX/Y by the finger's delta, clamped to the screen, and reports
 * the new position to the OnDragListener. On release or cancel, and only after setIsAttach(true),
 * the view animates horizontally to the nearer screen edge and reports each frame as well.
 */
package cn.belrafen.cinema.view.drag_view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

class DragConstraintLayout : ConstraintLayout{

    private var dragListener:OnDragListener? = null
    /*** 手指按下的X位置  */
    private var lastTouchX = 0
    /*** 手指按下的Y位置  */
    private var lastTouchY = 0
    /*** 是否已经添加到父控件  */
    private var isAttached = false


    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs:AttributeSet?):super(context,attrs){
        initView(context, attrs)
    }
    private fun initView(context: Context, attrs: AttributeSet?) {

    }

    /**
     * Picks the edge by comparing x with the position where the view would be centred. On a 1080
     * px screen with a 200 px view the threshold is 440, so x 300 snaps to 0 and x 600 snaps to
     * 880.
     */
    private fun animateToEdge(){
        var targetX = 0

        val w = ScreenUtilsLibrary.getScreenWidth()/2 - (width/2)

        targetX = if(this.x < w){
            0
        }else{
            ScreenUtilsLibrary.getScreenWidth()-measuredWidth
        }



        // Animates from the current x to the target in whole pixels; updatePosition applies each
        // frame to translationX.
        val valueAnimator = ValueAnimator.ofInt(this.x.toInt(),targetX)
        valueAnimator.addUpdateListener {
            updatePosition(this, it)
        }
        valueAnimator.start()

    }

    private fun updatePosition(
        dragConstraintLayout: DragConstraintLayout,
        it: ValueAnimator
    ) {
        val animatedValue = it.animatedValue as Int

        dragConstraintLayout.translationX = animatedValue.toFloat()
        dragListener?.onDragPosition(dragConstraintLayout.translationX,dragConstraintLayout.translationY)
    }
    /**
     * A down only records the raw start point and leaves the event to the children. A later move
     * past 20 px on either axis returns true, which hands the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) : Boolean{
        when(ev?.action){
            MotionEvent.ACTION_DOWN ->{
                lastTouchX = ev.rawX.toInt()
                lastTouchY = ev.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE ->{
                if(Math.abs(ev.rawX - lastTouchX) > 20  ||Math.abs(ev.rawY - lastTouchY) > 20  ){
                    return true
                }
            }
        }

        return false
    }

    override fun onTouchEvent(ev: MotionEvent?) :Boolean{
            when(ev?.action){


                MotionEvent.ACTION_MOVE ->{
                    // Delta since the previous event, not since the down, because lastTouchX/Y are
                    // updated at the end of every move.
                    val dx:Float = (ev.rawX - lastTouchX)
                    val dy:Float = (ev.rawY - lastTouchY)

                    var targetX = dx+ translationX
                    var targetY = dy+ translationY

                    // Keeps the view fully on screen: translationX stays within 0..screen width -
                    // width, and translationY within 0..screen height - height.
                    if(targetX < 0){
                        targetX = 0F
                    }

                    if(targetX > (ScreenUtilsLibrary.getScreenWidth()  - width ) ){
                        targetX = (ScreenUtilsLibrary.getScreenWidth() - width ).toFloat()

                    }

                    if(targetY < 0){
                        targetY = 0F
                    }

                    if(targetY > (ScreenUtilsLibrary.getScreenHeight()  - height ) ){
                        targetY = (ScreenUtilsLibrary.getScreenHeight() - height ).toFloat()

                    }

                    translationX = targetX
                    translationY = targetY
                    dragListener?.onDragPosition(translationX,translationY)
                    lastTouchX = ev.rawX.toInt()
                    lastTouchY = ev.rawY.toInt()
                }

                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL ->{
                        if(isAttached){
                            animateToEdge()
                        }
                }
            }
            // Consumes every event that reaches this layout, so none fall through to views behind
            // it.
            return true
    }



    fun setIsAttach(isAttach : Boolean){
        isAttached = isAttach
    }

    fun setOnDragListener(onDragListener: OnDragListener){
        this.dragListener = onDragListener
    }

    interface OnDragListener{
        fun onDragPosition(x:Float,y:Float)
    }
}
