/*
 * Turns a list of items into an auto-advancing vertical pager: a ViewPager2 fills this ViewGroup
 * and is fed by an inner adapter whose item layout and bind callbacks the caller supplies. setData
 * copies the items and, when there is more than one, pads each end with a copy of the opposite end
 * so paging can wrap around. A main-looper TimerHandler keeps posting delayed MSG_INTERVAL
 * messages, and each one scrolls the pager forward by one page. The timer is stopped and restarted
 * by touches, clicks, window attach and detach, and lifecycle resume and pause. The touch
 * intercept code decides when the parent may take over a drag.
 */
package cn.belrafen.cinema.view.flipper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 自动翻页使用的 [Handler] 消息
 */
const val MSG_INTERVAL = 0x1000
/**
 * Payload that routes a partial rebind to the onCoverViewCallback instead of the full inflater
 * callback.
 */
const val PAYLOADS_BUTTON = "payloads_button"

class FlipperListView: ViewGroup, LifecycleEventObserver {

    // action up 点击事件回调
    private var itemClickListener: ((data: FlipperData) -> Unit)? = null

    // 设置数据回调
    private var inflater: ((holder: FlipperViewHolder, data: FlipperData, viewPager: ViewPager2) -> Unit)? = null

    // 更新button
    private var onCoverViewCallback: ((holder: FlipperViewHolder, data: FlipperData, pos: Int) -> Unit)? = null

    // item布局
    @LayoutRes
    private var itemLayoutRes: Int = 0

    // 创建 ViewHolder 回调
    private var onCreateViewHolderCallback: ((holder: FlipperViewHolder) -> Unit)? = null
    /**
     * Holds the padded list after setData, so while looping its size is the caller's count plus
     * two and adapter positions are indexes into it.
     */
    val dataList = mutableListOf<FlipperData>()
    /**
     * Reset on every ACTION_MOVE, so the deltas measured in the intercept code are per step rather
     * than from the first touch.
     */
    private var downX = 0
    private var downY = 0

    // default is turn on timer flip when Created
    private var flingEnabled = false

    // default is close it when inflate
    private var userInputEnabled = false

    // default is 2s
    private var flingIntervalMs = 2000L

    // default turn on this feature
    private var looping = true
    /**
     * True only when the last wrapDataForLoop call saw more than one item; an empty list returns
     * early and leaves the previous value in place.
     */
    private var loopEnabled = true
    /**
     * Last selected adapter position, read when scrolling goes idle to detect that a padding copy
     * is showing.
     */
    private var currentPosition = 1

    // timer flip next item duration
    private var scrollDuration = 300L
    private lateinit var mViewPager: ViewPager2
    private val timerHandler: TimerHandler = TimerHandler(this)
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Once scrolling settles on a padding copy, this jumps without animation to the real
            // item. With [C,A,B,C,A], settling on 0 jumps to 3 (the real C) and settling on 4
            // jumps to 1 (the real A).
            override fun onPageScrollStateChanged(state: Int) {
                // 如果是循环的，则设置 两端都是重复数据，滑动到极限的时候
                // 需要跳回对应的位置
                if (looping && loopEnabled) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (currentPosition == 0) {
                            mViewPager.setCurrentItem(dataList.size - 2, false)
                        } else if (currentPosition == dataList.size - 1) {
                            mViewPager.setCurrentItem(1, false)
                        }
                    }
                }
            }

            // Stores the position here so the idle check above sees the page the scroll ended on.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (looping) {
                    currentPosition = position
                }
            }
        }
    private lateinit var viewPager2SlowScrollHelper: ViewPager2SlowScrollHelper
    /**
     * Stable ids are the positions themselves (see getItemId).
     */
    private val adapter: FlipperAdapter by lazy {
        FlipperAdapter().apply {
            setHasStableIds(true)
        }
    }

    /**
     * Pads the list in place; for [A,B,C] the first item A is held, C is inserted at the front,
     * and A is appended, giving [C,A,B,C,A]. A single item is left alone and turns looping off.
     */
    private fun wrapDataForLoop() {
        if (dataList.isEmpty()) {
            return
        }
        loopEnabled = if (dataList.size > 1) {
            val lastItem = dataList[0]
            dataList.add(0, dataList[dataList.size - 1])
            dataList.add(lastItem)
            true
        } else {
            false
        }
    }

    val mAdapter: FlipperAdapter
        get() = adapter

    var onCreateViewHolder: ((holder: FlipperViewHolder) -> Unit)?
        get() = onCreateViewHolderCallback
        set(value) {
            onCreateViewHolderCallback = value
        }

    inner class FlipperAdapter : RecyclerView.Adapter<FlipperViewHolder>() {

        override fun getItemCount(): Int = dataList.size

        /**
         * The inflated layout's own size is overridden so each page fills the pager.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlipperViewHolder {
            val itemView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false)
            itemView.layoutParams.apply {
                width = MATCH_PARENT
                height = MATCH_PARENT
            }
            return FlipperViewHolder(itemView).also {
                onCreateViewHolder?.invoke(it)
            }
        }

        /**
         * The id is the position, so the two padding copies get ids different from the real items
         * they duplicate.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun onBindViewHolder(holder: FlipperViewHolder, position: Int) {
            // Every bound holder is marked unrecyclable, so RecyclerView does not reuse it for
            // another position.
            holder.setIsRecyclable(false)
            inflater?.invoke(holder, dataList[position], mViewPager)
            // The lambda captures the position at bind time, which is why the click reports the
            // data at that index.
            holder.itemView.setOnClickListener { onItemClick(this@FlipperListView, position, it) }
        }

        override fun onBindViewHolder(
            holder: FlipperViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            holder.setIsRecyclable(false)
            // With no payloads this falls back to the two-argument bind above, which runs the full
            // inflater callback.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            for (payload in payloads) {
                when (payload) {
                    PAYLOADS_BUTTON -> {
                        // 只更新按钮
                        onCoverViewCallback?.invoke(holder, dataList[position], position)
                    }
                }
            }
        }

        /**
         * Clears any pending tick and, if auto-flip is on, starts a full fresh interval before
         * reporting the clicked item.
         */
        private fun onItemClick(view: FlipperListView, position: Int, v: View) {
            // 移除消息，重新发送消息
            view.timerHandler.removeMessages(MSG_INTERVAL)
            // 点击后重新计时
            if (view.flingEnabled) view.timerHandler.sendEmptyMessageDelayed(MSG_INTERVAL, flingIntervalMs)
            view.itemClickListener?.invoke(dataList[position])
        }
    }

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initialize(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defAttrStyle: Int) : super(
        context,
        attributeSet,
        defAttrStyle
    ) {
        initialize(context, attributeSet)
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // Values are read by fixed index: 0 interval (default 2000), 1 user input (default false),
        // 2 auto-flip (default true), 3 item layout (default 0), 4 scroll duration (default 300).
        val typArr = context.obtainStyledAttributes(attributeSet, R.styleable.FlipperListView)
        try {
            // 按 R.styleable.FlipperListView 的下标读取
            itemLayoutRes = typArr.getResourceId(3, 0)
            scrollDuration = typArr.getInteger(
                4,
                300
            ).toLong()
            flingEnabled = typArr.getBoolean(2, true)
            userInputEnabled =
                typArr.getBoolean(1, false)
            flingIntervalMs = typArr.getInteger(
                0,
                2000
            ).toLong()
        } finally {
            typArr.recycle()
        }
        mViewPager = ViewPager2(context)
        // The first child of ViewPager2 is its RecyclerView; a zero change duration makes payload
        // updates redraw without the cross-fade.
        if (mViewPager.getChildAt(0) is RecyclerView) {
            (mViewPager.getChildAt(0) as RecyclerView).itemAnimator?.changeDuration = 0
        }
        viewPager2SlowScrollHelper = ViewPager2SlowScrollHelper(mViewPager, 800)
        mViewPager.layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        addView(mViewPager)
        mViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        mViewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Swiping is allowed only when the attribute enables it; otherwise the pages move only
        // through the timer and code.
        mViewPager.isUserInputEnabled = userInputEnabled
    }

    /**
     * Lets the parent take a drag only at an edge: on item 0 when moving right, or on the last
     * item when moving left. Otherwise the parent is blocked from intercepting.
     */
    private fun disallowParentInterceptHorizontal(endX: Int, disX: Int, disY: Int) {
        if (mViewPager.adapter == null) {
            return
        }
        val mCurrentItem = mViewPager.currentItem
        // 获取条目总数
        val count = mViewPager.adapter?.itemCount ?: 0
        // 第一个位置，向右滑动让父viewgroup拦截
        if (mCurrentItem == 0 && endX - downX > 0) {
            parent.requestDisallowInterceptTouchEvent(false)
        } else parent.requestDisallowInterceptTouchEvent(
            // 最后位置向左滑动让父viewgroup拦截，其他则不拦截
            mCurrentItem != count - 1 || endX - downX >= 0
        )
    }

    /**
     * Same edge rule on the Y axis: on item 0 a downward step frees the parent, and on the last
     * item an upward step (endY < downY) does too.
     */
    private fun disallowParentInterceptVertical(endY: Int, disX: Int, disY: Int) {
        if (mViewPager.adapter == null) {
            return
        }
        val mCurrentItem = mViewPager.currentItem
        // 获取条目总数
        val count = mViewPager.adapter?.itemCount ?: 0
        // 第一个位置，向下滑动让父viewgroup拦截
        if (mCurrentItem == 0 && endY - downY > 0) {
            parent.requestDisallowInterceptTouchEvent(false)
        } else parent.requestDisallowInterceptTouchEvent(
            // 最后位置向上滑动让父viewgroup拦截，其他则不拦截
            mCurrentItem != count - 1 || endY - downY >= 0
        )
    }

    /**
     * 滑动到下一页
     */
    private fun scrollToNext() {
        try {
            // Moves forward one page and wraps to 0 only from the last index; in a padded list the
            // step onto the trailing copy is undone by the idle jump.
            val nextIndex = (mViewPager.currentItem + 1) % dataList.size
            viewPager2SlowScrollHelper.setCurrentItem(nextIndex)
        } catch (e: Exception) {
            // 滑动出错时跳过
        }
    }

    /**
     * Pauses auto-flip while a finger is down and restarts the full interval when it lifts or the
     * gesture is cancelled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> stopFling()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startFling()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFling()
        // Restarts the timer when the view returns to a window; detaching below removes the
        // pending tick so no scroll runs off-screen.
        mViewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        timerHandler.removeMessages(MSG_INTERVAL)
    }

    /**
     * 通过 WeakReference 持有 View 的 Handler，递归发送消息实现自动翻页
     */
    class TimerHandler constructor(refs: FlipperListView) : Handler(Looper.getMainLooper()) {
        /**
         * Only a weak reference is kept, so a queued message does not hold the view; if it has
         * been collected, the message is dropped and no new one is posted.
         */
        private val viewRef: WeakReference<FlipperListView> = WeakReference(refs)

        override fun handleMessage(msg: Message) {
            val outerRef = this.viewRef.get()
            if (outerRef != null && msg.what == MSG_INTERVAL) {
                // 执行滑动
                outerRef.scrollToNext()
                // Without looping, ticks stop once the current item reaches the last index; with
                // looping they repeat every flingIntervalMs.
                if (!outerRef.looping) {
                    if (outerRef.mViewPager.currentItem < outerRef.dataList.size - 1) {
                        sendEmptyMessageDelayed(MSG_INTERVAL, outerRef.flingIntervalMs)
                    }
                } else {
                    sendEmptyMessageDelayed(MSG_INTERVAL, outerRef.flingIntervalMs)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With swiping off, no adapter, or one item or fewer, nothing here touches the parent's
        // intercept state.
        if (!mViewPager.isUserInputEnabled || mViewPager.adapter == null || (mViewPager.adapter?.itemCount
                ?: 0) <= 1
        ) {
            // viewPager 不可滑动时，事件不需要拦截，让子View处理事件
            return super.onInterceptTouchEvent(ev)
        }
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture starts with the parent allowed to intercept until a move step
                // decides otherwise.
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // 首先获得xy偏移量，默认不拦截事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                if (mViewPager.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    disallowParentInterceptVertical(moveY, disX, disY)
                } else {
                    disallowParentInterceptHorizontal(moveX, disX, disY)
                }
                //把本次的作为下一次的开始
                downX = ev.x.toInt()
                downY = ev.y.toInt()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                // 让父容器拦截事件
                parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * The given bounds are ignored and the pager is placed at 0,0 with this view's measured size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // viewpager 撑满容器
        mViewPager.layout(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * The children are measured first, then super sets this view's own size from the specs, which
     * onLayout then hands to the pager.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 测量所有子控件
        val count = childCount
        for (index in 0 until count) {
            val childView = getChildAt(index)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    class FlipperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views = SparseArray<View>()

        /**
         * Caches each view found by id in the SparseArray; ids that are not found are not cached,
         * so they are searched again on every call.
         */
        fun <T : View> getView(@IdRes viewId: Int): T? {
            var view = views.get(viewId)
            if (view != null) {
                return view as? T
            }
            view = itemView.findViewById(viewId)
            if (view != null) {
                views.put(viewId, view)
            }
            return view as? T
        }
    }

    /**
     * 数据流绑定到viewPager
     */
    fun <T : FlipperData> setData(data: List<T>) {
        // The caller's list is copied, and the timer is stopped before the data and adapter are
        // swapped.
        dataList.clear()
        dataList.addAll(data)
        stopFling()
        if (looping) {
            wrapDataForLoop()
        }
        mViewPager.adapter = mAdapter
        // Looping starts on index 1, the first real item, and refreshes the caller's data.size
        // real positions, then restarts the timer.
        if (loopEnabled) {
            mViewPager.setCurrentItem(1)
            mAdapter.notifyItemRangeChanged(1, data.size)
            // restart loop after start
            startFling()
        } else {
            // A single item is shown at 0 and auto-flip is not restarted here.
            mViewPager.setCurrentItem(0)
            mAdapter.notifyItemRangeChanged(0, 1)
        }
    }

    fun setInflaterView(inflater: (holder: FlipperViewHolder, data: FlipperData, viewPager: ViewPager2) -> Unit) {
        this.inflater = inflater
    }

    /**
     * 更新CoverButton，payload 为 [PAYLOADS_BUTTON] 时回调
     */
    fun setOnCoverView(onCoverView: (holder: FlipperViewHolder, data: FlipperData, pos: Int) -> Unit) {
        this.onCoverViewCallback = onCoverView
    }

    /**
     * 点击回调
     */
    fun setOnItemClicked(onItemClicked: (data: FlipperData) -> Unit) {
        itemClickListener = onItemClicked
    }

    /**
     * 开始自动翻页
     */
    fun startFling() {
        // Removing first means repeated calls keep at most one pending tick, and the interval
        // restarts from now.
        if (flingEnabled) {
            timerHandler.removeMessages(MSG_INTERVAL)
            timerHandler.sendEmptyMessageDelayed(MSG_INTERVAL, flingIntervalMs)
        }
    }

    fun stopFling() {
        if (flingEnabled) {
            timerHandler.removeMessages(MSG_INTERVAL)
        }
    }

    /**
     * Also replaces flingIntervalMs, so later ticks from TimerHandler keep the new interval.
     */
    fun startFling(time: Long) {
        if (flingEnabled) {
            flingIntervalMs = time
            timerHandler.removeMessages(MSG_INTERVAL)
            timerHandler.sendEmptyMessageDelayed(MSG_INTERVAL, time)
        }
    }

    /**
     * Once this is added as an observer to a lifecycle, resume starts auto-flip and pause stops
     * it.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startFling()
            Lifecycle.Event.ON_PAUSE -> stopFling()
            else -> Unit
        }
    }
}
