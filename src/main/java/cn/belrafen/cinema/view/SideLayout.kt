/*
 * A container that shows its first child shifted in by edgeSize from the left or top and lets the
 * user drag it along that one axis with ViewDragHelper. Measuring gives the child the full size
 * minus edgeSize on that axis, and layout places it at edgeSize. On release the child settles back
 * or out to the far side, and OnFoldListener hears about the outward case. Only child 0 is
 * measured, laid out or dragged, so a first child is expected.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import cn.belrafen.cinema.R

class SideLayout : ViewGroup {

    /**
     * 0 means horizontal dragging from the left edge, and the attribute defaults to 1, the
     * top-edge vertical mode.
     */
    private var orientation = 0

    /**
     * Replaced in initAttributes from every constructor, where a missing attribute gives 0.
     */
    private var edgeSize = 150

    //下拉或者右拉释放监听器
    private var foldListener: OnFoldListener? = null

    fun setOnFoldListener(foldListener: OnFoldListener){
        this.foldListener = foldListener
    }

    private var dragHelper : ViewDragHelper? = null

    /**
     * Steps the settle animation started in onViewReleased and redraws until the helper reports it
     * finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper?.continueSettling(true) == true){
            invalidate()
        }
    }

    /**
     * The helper is made in every constructor, so this returns true for every event it receives.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (dragHelper != null) {
            dragHelper?.processTouchEvent(event)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    constructor(context: Context) : super(context){
        initAttributes(context , null)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    {initAttributes(context , attributeSet)



    }
    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(context, attributeSet, defAttrStyle){
        initAttributes(context , attributeSet)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)
    }


    private fun initAttributes(context: Context, attributeSet: AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attributeSet , R.styleable.SideLayout)
        edgeSize = typedArray.getDimensionPixelOffset(R.styleable.SideLayout_side_edgeSize , 0)
        orientation = typedArray.getInt(R.styleable.SideLayout_side_orientation, 1)
        typedArray.recycle()

        dragHelper = ViewDragHelper.create(this , dragCallback)
        // Edge tracking lets a drag that starts at this layout's left or top edge capture the
        // child through onEdgeDragStarted.
        if (orientation == 0){
            //初始化左边界的拖拽边界
            dragHelper?.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
        }else{
            //上面的拖拽边界
            dragHelper?.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childAt = getChildAt(0)

        // Coordinates are relative to this layout, so in that example the child spans x 150 to
        // 1080.
        if (orientation == 0){
            //左右拖动布局
            childAt.layout(0 + edgeSize , 0 , edgeSize + childAt.measuredWidth , childAt.measuredHeight)
        }else{
            //上下拖动布局
            childAt.layout(0 , edgeSize , childAt.measuredWidth , edgeSize + childAt.measuredHeight)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        val childAt = getChildAt(0)
        if(orientation == 0){
            //左右拖动布局
            val left = measureWidth - edgeSize
            // The child gets exactly the parent width minus edgeSize, floored at 0: for 1080 px
            // and edgeSize 150 it is 930 px wide.
            measureChild(childAt , MeasureSpec.makeMeasureSpec(if (left < 0) 0 else left, MeasureSpec.EXACTLY) , MeasureSpec.makeMeasureSpec(measureHeight , MeasureSpec.EXACTLY))
        }else{
            //上下拖动布局
            val top = measureHeight - edgeSize
            measureChild(childAt , MeasureSpec.makeMeasureSpec(measureWidth , MeasureSpec.EXACTLY) , MeasureSpec.makeMeasureSpec(if (top < 0) 0 else top, MeasureSpec.EXACTLY))
        }

        //以最大的宽度为照
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }



    private val dragCallback = object : ViewDragHelper.Callback(){
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            //如果按住的是第一个子View，则开始监听
            return getChildAt(0) == child
        }


        // Only a lower bound: width minus child width, which equals edgeSize after measuring, so
        // the child cannot go left of its resting spot.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return if (orientation == 0){
                //向左拖动一个宽度的距离  ，最小值不能超过本身的宽度
               (width - child.width).coerceAtLeast(left)
            }else{
                // The base callback returns 0, which pins the child on the other axis.
                super.clampViewPositionHorizontal(child, left, dx)
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return if(orientation == 1){
                (height - child.height).coerceAtLeast(top)
            }else{
                super.clampViewPositionVertical(child, top, dy)
            }
        }

        //松手后的处理
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (orientation == 0){
                // Only the velocity sign decides, so a release with no or backward speed returns
                // to edgeSize however far the child was dragged.
                if (xvel <= 0){
                    //初始化位移
                    dragHelper?.settleCapturedViewAt(edgeSize , 0)
                }else{
                    //弹开位置，拉动的position为总的宽度减去边距
                    dragHelper?.settleCapturedViewAt(width - edgeSize, 0)
                    // Fires at release, before the settle ends; with width 1080 and edgeSize 150
                    // the child ends at left 930, leaving a 150 px strip.
                    foldListener?.onFoldListener()
                }
            }else{
                if (yvel <= 0){
                    dragHelper?.settleCapturedViewAt(0, edgeSize)
                }else{
                    //大于0，则向下拉展开
                    dragHelper?.settleCapturedViewAt(0, height - edgeSize)
                    foldListener?.onFoldListener()
                }
            }
            // Starts the redraw loop that computeScroll keeps going.
            invalidate()
        }

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            super.onEdgeDragStarted(edgeFlags, pointerId)
            // Captures child 0 for this pointer so an edge swipe moves it like a normal drag.
            dragHelper?.captureChildView(getChildAt(0) , pointerId)
        }
    }

    /**
     * 下拉或者右拉释放监听器
     */
    interface OnFoldListener{
        fun onFoldListener()
    }
}
