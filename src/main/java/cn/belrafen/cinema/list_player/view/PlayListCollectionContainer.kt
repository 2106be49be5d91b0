/*
 * Watches each touch passing through the container without intercepting it. A down records the
 * start point, a move sets a flag once it passes the touch slop, and an up runs the tap check and
 * then clears state. The tagged child is searched for at the start of each dispatch and cached
 * once found. Because every event still goes to super, the child's own click handling runs
 * alongside the callback.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

import kotlin.math.abs

/**
 * 自定义容器：在 dispatchTouchEvent 中判断抬起时的触摸点是否落在收藏按钮（tag 为 collection_tag）区域内，
 * 且移动距离未超过 touchSlop，若是则触发 clickCallback。事件仍照常向下分发。
 */
class PlayListCollectionContainer : ConstraintLayout {

    /**
     * 收藏按钮区域的点击回调
     */
    var clickCallback: CollectionClickCallback? = null

    private var downX = 0f
    private var downY = 0f
    private var touchMoved = false
    /**
     * The slop is a density-scaled pixel distance, read once when the view is constructed.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Once found, the button is kept for the container's lifetime, and no code here resets it.
     * While it is null, the search runs again on every dispatched event.
     */
    private var collectionView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 首次触摸时查找收藏按钮（tag = collection_tag），并缓存以提高效率
        findCollectionView()
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                touchMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!touchMoved) {
                    val dx = abs(ev.x - downX)
                    val dy = abs(ev.y - downY)
                    if (dx >= touchSlop || dy >= touchSlop) {
                        touchMoved = true
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                touchMoved = false
            }
            MotionEvent.ACTION_UP -> {
                handleTap(ev)
                touchMoved = false
            }
        }
        // The result always comes from super, so this tracking never changes which child receives
        // or consumes the event.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 处理点击逻辑：判断点击是否在收藏按钮区域内，如果在则触发回调。
     */
    private fun handleTap(ev: MotionEvent) {
        // This rechecks the straight distance from down to up. For example, with a slop of 24 px,
        // a down at (100,100) and an up at (110,130) give dy 30 ≥ 24, so no tap is reported.
        if (abs(ev.x - downX) >= touchSlop || abs(ev.y - downY) >= touchSlop) {
            // 移动过大，不认为是点击
            return
        }
        collectionView?.let { collection ->
            val rect = RectF(
                collection.left.toFloat(),
                collection.top.toFloat(),
                collection.right.toFloat(),
                collection.bottom.toFloat()
            )
            // RectF.contains counts the left and top edges as inside but excludes the right and
            // bottom edges.
            if (rect.contains(ev.x, ev.y)) {
                // The callback receives this container, not the collection button.
                clickCallback?.click(this)
            }
        }
    }


    private fun findCollectionView() {
        if (collectionView != null) {
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Only direct children are searched, and the first child whose tag equals the string
            // resource wins. Tags set on nested views are not found.
            if (child.tag == context.getString(R.string.collection_tag)) {
                collectionView = child
                break
            }
        }
    }

    interface CollectionClickCallback {
        fun click(v: View)
    }
}
