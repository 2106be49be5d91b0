/*
 * A FrameLayout that wraps a horizontal RecyclerView and scrolls its items to the right by a fixed
 * pixel step on a timer of about sixty ticks per second. initView must first be given a non-null
 * adapter, because actionStart and actionStop throw without one, and so does the touch listener
 * that calls them. The run flag and scrollRunnable tie start, stop, touch and detach together:
 * starting posts the runnable, stopping or detaching removes it.
 */
package cn.belrafen.cinema.view.flutteringtag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("ClickableViewAccessibility")
class FlutteringView(
    context: Context,
    attr: AttributeSet? = null
) : FrameLayout(context, attr) {
    //依赖 initView方法 初始化 recyclerView
    private val recyclerView = RecyclerView(context)
    /**
     * Set only by initView; while it is null, checkAdapter makes every start or stop throw.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: LinearLayoutManager =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    //间距
    private var decoration = LeftSpaceItemDecoration(0)

    //滑动状态
    private var run: Boolean = false

    //滑动速度 px
    private var speedPx: Int = 3

    /**
     * 滑动view
     */
    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Each tick moves speedPx pixels and reschedules itself after 1000/60 = 16 ms (integer
            // division), but only while the list can still scroll right. At the end the loop stops
            // on its own and run stays unchanged.
            recyclerView.scrollBy(speedPx, 0)
            if (recyclerView.canScrollHorizontally(1)) {
                recyclerView.postDelayed(this, 1000L / 60)
            }
        }
    }

    init {
        //布局
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(recyclerView)
        //布局管理器
        recyclerView.layoutManager = layoutManager
        //setting
        recyclerView.addItemDecoration(decoration)
        // A down or move pauses scrolling, and an up, cancel or outside event restarts it. The
        // listener returns what this view's inherited onTouchEvent reports, and a true result
        // marks the event consumed, so the RecyclerView's own handling is skipped.
        recyclerView.setOnTouchListener { _, ev ->
            when (ev.action) {
                //触摸
                MotionEvent.ACTION_DOWN -> {
                    actionStop()
                }
                //抬起
                MotionEvent.ACTION_UP -> {
                    actionStart()
                }
                //移动
                MotionEvent.ACTION_MOVE -> {
                    actionStop()
                }
                //取消
                MotionEvent.ACTION_CANCEL -> {
                    actionStart()
                }
                //超出边界
                MotionEvent.ACTION_OUTSIDE -> {
                    actionStart()
                }
            }
            super.onTouchEvent(ev)
        }
    }

    /**
     * adapter 校验
     */
    private fun checkAdapter() {
        // Start and stop, including those from touch, need a non-null adapter passed to
        // initView first.
        if (adapter == null) {
            throw RuntimeException("未初始化 adapter >>【initAdapter】")
        }
    }

    /**
     * 开始滑动
     */
    fun actionStart() {
        checkAdapter()
        // Removes any pending tick first, so two posted copies never run together and double the
        // speed.
        if (run) actionStop()
        recyclerView.postDelayed(scrollRunnable, 1000L / 60)
        run = true
    }

    /**
     * 结束滑动
     */
    fun actionStop() {
        checkAdapter()
        // Stopping while idle does nothing, though checkAdapter has already run.
        if (!run) return
        recyclerView.removeCallbacks(scrollRunnable)
        run = false
    }

    /**
     * 初始化
     */
    fun initView(adapter: RecyclerView.Adapter<*>?, speedPx: Int = this.speedPx, leftSpace: Int = 0) {
        this.speedPx = speedPx
        // The old decoration is removed before the new one is added, so repeated calls do not
        // stack the left spacing.
        recyclerView.removeItemDecoration(decoration)
        decoration = LeftSpaceItemDecoration(leftSpace)
        recyclerView.addItemDecoration(decoration)
        this.adapter = adapter
        // A null adapter leaves the RecyclerView's current adapter in place. It is still stored,
        // so later starts and stops throw.
        adapter?.let { recyclerView.adapter = it }
    }

    /**
     * 销毁时
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending ticks are dropped so nothing keeps posting while the view is detached. Resetting
        // run lets a later actionStart begin cleanly, but nothing here restarts scrolling on
        // reattach.
        recyclerView.removeCallbacks(scrollRunnable)
        run = false
    }
}
