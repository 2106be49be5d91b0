/*
 * Lays out tabs in a horizontal row built from an AbsTabListAdapter, draws a rounded outline
 * around each tab, and draws an indicator behind the selected one. setListAdapter registers an
 * inner observer. Each data change then rebuilds every child from the adapter, records its data in
 * indexMap, wires clicks to itemClickedCallback and later reports onDataChanged. selectedItem
 * moves the selection. The first selection snaps the indicator to the child after layout. Later
 * selections run a ValueAnimator that slides and stretches the indicator and updates both tabs'
 * text colours. selectedIndex, targetIndex, indicatorRect and animator are the state these paths
 * share.
 */
@file:JvmName("PKTabItemViewKt")

package cn.belrafen.cinema.view.tab

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.belrafen.basic.view.screen.getDp2Float
import kotlin.math.abs

class PKTabItemView : LinearLayout {

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // LinearLayout skips onDraw by default, and the outline and indicator drawing depends on
        // it running.
        setWillNotDraw(false)
    }

    /**
     * 当前选中位
     */
    private var selectedIndex: Int = -1

    /**
     * 动画目标位
     */
    private var targetIndex: Int = 0

    /**
     * 选中指示器区域
     */
    private val indicatorRect = RectF()

    /**
     * Reused rectangle for each tab's outline in onDraw, so no rectangle is allocated per child
     * per frame.
     */
    private val tabRect = RectF()

    /**
     * 根据 index 找数据
     */
    var indexMap = SparseArray<TabItemData>()

    /**
     * 绑定点击事件的回调接口
     */
    var itemClickedCallback: OnItemClicked? = null

    /**
     * 背景
     */
    var bgDrawable: Drawable? = null

    /**
     * Registered on the adapter by setListAdapter. onChanged rebuilds the whole row, while
     * onInvalidated leaves the row unchanged.
     */
    inner class AdapterDataSetObserver : DataSetObserver() {

        override fun onChanged() {

            // A running slide is cancelled first so its update listener stops writing indicator
            // bounds for children that are about to be removed.
            animator?.let { va ->
                if (va.isRunning) {
                    va.cancel()
                    animator = null
                }
            }
            // The indicator and selection are cleared, so nothing is selected after a rebuild
            // until selectedItem is called again.
            indicatorRect.set(0f, 0f, 0f, 0f)
            removeAllViews()
            selectedIndex = -1
            indexMap.clear()
            listTabAdapter?.let { l ->
                val v = this@PKTabItemView
                for (index in 0 until l.count) {
                    val view = l.getView(index, null, this@PKTabItemView)
                    // The view is added with the layout params it was inflated with against this
                    // parent.
                    this@PKTabItemView.addView(view, view.layoutParams)
                    view.setOnClickListener { onChildClick(v, l, it) }
                    // Keys equal child indexes, so findSelectedIndex returns a child position.
                    indexMap.put(index, l.tabDataList[index])
                }
            }
            // onDataChanged is reported 25 ms later through the view's message queue, not
            // synchronously inside onChanged.
            postDelayed({ dispatchDataChanged(this@PKTabItemView) }, 25)
        }

        private fun onChildClick(v: PKTabItemView, l: AbsTabListAdapter, view: View) {
            // The index is resolved at click time from the child's current position and is then
            // used to index tabDataList.
            val realIndex = v.indexOfChild(view)
            v.itemClickedCallback?.onItemClicked(realIndex, view, l.tabDataList[realIndex])
        }

        private fun dispatchDataChanged(v: PKTabItemView) {
            v.itemClickedCallback?.onDataChanged()
        }

        override fun onInvalidated() {

        }
    }

    /**
     * Receives a tab click with its child index, view and data, and the end of each rebuild.
     */
    interface OnItemClicked {
        fun onItemClicked(index: Int, itemView: View, itemData: TabItemData)
        fun onDataChanged()
    }

    /**
     * Outline colour for every tab; onDraw switches the shared paint to white fill afterwards for
     * the indicator.
     */
    private var textColor: Int = Color.parseColor("#666666")

    private var animator: ValueAnimator? = null

    /**
     * adapter 观察者
     */
    private var adapterObserver: AdapterDataSetObserver? = null

    /**
     * Outline thickness; onDraw insets each tab rectangle by half of it.
     */
    private val strokeWidth = 1.5f.getDp2Float()

    /**
     * 画笔
     */
    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            color = Color.WHITE
        }
    }

    /**
     * One Paint serves both the outline and the indicator passes, so onDraw sets its style and
     * colour before each use.
     */
    private val paint by paintLazy

    /**
     * ListAdapter
     */
    var listTabAdapter: AbsTabListAdapter? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }


    /**
     * Per frame, t runs from 0 to leftOffset and progress = |t / leftOffset| goes from 0 to 1. The
     * left edge is the old tab's left plus t, and the width grows by scrollWidth * progress.
     * Example: old tab at 0 with width 100, target at 120 with width 140. At t = 60, progress is
     * 0.5 and the rect spans 60 to 180. At t = 120 it spans 120 to 260, exactly the target.
     */
    private fun updateIndicator(
        leftOffset: Int,
        scrollWidth: Int,
        v: PKTabItemView,
        targetView: View,
        targetTextView: TabTextView?,
        oldTextView: TabTextView?,
        valueAnimator: ValueAnimator
    ) {
        // The value is an Int because the animator uses setIntValues; any other value skips the
        // frame.
        val translation = valueAnimator.animatedValue as? Int

        translation?.let { t ->
            val progress = abs(t.toFloat() / leftOffset)

            indicatorRect.left = targetView.left + t.toFloat()
            indicatorRect.top = targetView.top.toFloat()
            indicatorRect.right = targetView.right + t.toFloat() + scrollWidth * progress
            indicatorRect.bottom = targetView.bottom.toFloat()

            (v.bgDrawable as? GradientDrawable)?.let { gd ->
                gd.setSize(indicatorRect.width().toInt(), indicatorRect.height().toInt())
                // A GradientDrawable background is sized and placed on the indicator rect, so
                // onDraw draws it instead of the plain rounded rect.
                gd.setBounds(
                    indicatorRect.left.toInt(),
                    indicatorRect.top.toInt(),
                    indicatorRect.right.toInt(),
                    indicatorRect.bottom.toInt()
                )
            }
            v.invalidate()

            // The target tab receives the progress with true and the old tab receives it with
            // false.
            targetTextView?.transformTextColor(progress, true)

            oldTextView?.transformTextColor(
                progress,
                false
            )
        }
    }

    /**
     * 延迟更新View
     */
    private fun selectItemDeferred(v: PKTabItemView, index: Int) {
        // Runs from a post so the children have been laid out; the indicator is then placed in a
        // further post on the child itself.
        v.apply {
            selectedIndex = index
            targetIndex = index
            getChildAt(index)?.let { childView ->
                childView.post { layoutIndicatorToChild(this, childView) }
                childView.isSelected = true
                invalidate()
            }
        }
    }

    /**
     * 初始化时需要手动绘制一下
     */
    private fun layoutIndicatorToChild(v: PKTabItemView, childView: View) {
        // Snaps the indicator to the child's bounds with no animation, because on a first
        // selection there is no previous tab to slide from.
        v.indicatorRect.left = childView.left.toFloat()
        v.indicatorRect.top = childView.top.toFloat()
        v.indicatorRect.right = childView.right.toFloat()
        v.indicatorRect.bottom = childView.bottom.toFloat()
        (v.bgDrawable as? GradientDrawable)?.let { gd ->
            gd.setSize(v.indicatorRect.width().toInt(), v.indicatorRect.height().toInt())
            gd.setBounds(
                childView.left,
                childView.top,
                childView.right,
                childView.bottom
            )
        }
        v.invalidate()
    }

    /**
     * Scans in key order and returns the first stored data whose isContains(index) is true.
     * Returns null when nothing matches or the map is empty.
     */
    fun findItemByIndex(index: Int): TabItemData? {
        if (indexMap.size() > 0) {
            for (i in 0 until indexMap.size()) {
                val key = indexMap.keyAt(i)
                val data = indexMap.valueAt(i)
                if (data.isContains(index)) return data
            }
        }
        return null
    }

    /**
     * Same scan as findItemByIndex, but returns the matching key, which is a child index, or -1.
     */
    fun findSelectedIndex(pos: Int): Int {
        if (indexMap.size() == 0) return -1
        for (i in 0 until indexMap.size()) {
            val key = indexMap.keyAt(i)
            val data = indexMap.valueAt(i)
            if (data.isContains(pos)) return key
        }
        return -1
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let { c ->
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                // 先绘制所有标签边框
                paint.apply {
                    // Stroke settings are reapplied on every pass because the indicator pass below
                    // switches the paint to fill.
                    color = textColor
                    style = Paint.Style.STROKE
                    strokeWidth = this@PKTabItemView.strokeWidth
                }
                if (child.visibility == View.VISIBLE) {
                    // The rect is inset by half the stroke on the left and right so the stroke
                    // stays inside the child. A corner radius of half the height gives pill-shaped
                    // ends.
                    tabRect.left = child.left + strokeWidth / 2f
                    tabRect.top = child.top.toFloat()
                    tabRect.right = child.right - strokeWidth / 2f
                    tabRect.bottom = child.bottom.toFloat()
                    c.drawRoundRect(
                        tabRect,
                        tabRect.height() / 2f,
                        tabRect.height() / 2f,
                        paint
                    )
                }
            }
            // The indicator is drawn after the outlines so it covers them. A background drawable
            // takes precedence over the plain white rounded rect.
            if (selectedIndex >= 0) {
                paint.apply {
                    style = Paint.Style.FILL
                    color = Color.WHITE
                }
                bgDrawable?.let {
                    it.draw(c)
                } ?: c.drawRoundRect(
                    indicatorRect,
                    indicatorRect.height() / 2f,
                    indicatorRect.height() / 2f,
                    paint
                )
            }
        }
    }

    /**
     * Keeps a GradientDrawable background's corner radius at half this view's height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        (bgDrawable as? GradientDrawable)?.let { gd ->
            gd.cornerRadius = height / 2f
        }
    }

    /**
     * Moves the selection to position. Any unfinished slide is completed first. After that, the
     * same position is ignored and a negative position clears the selection. With no current
     * selection, the indicator snaps to the tab. Otherwise a 300 ms linear slide runs from the
     * current tab to the new one.
     */
    fun selectedItem(position: Int) {

        // A slide is still in flight. Both tabs are reset: their text is given 1 with false and
        // they are deselected. The animator is then ended, and the pending target becomes the
        // selected tab.
        if (animator?.isRunning == true && selectedIndex != targetIndex) {
            // 强行将上次滚动到达目标位置上
            val oldSelected = getChildAt(selectedIndex)
            val newTarget = getChildAt(targetIndex)
            // If neither child exists, the call returns without ending the animator or handling
            // position.
            if (oldSelected == null && newTarget == null) return else {
                var ttv: TabTextView? = null
                newTarget?.let { target ->
                    (target as ViewGroup).let { tg ->
                        for (j in 0 until tg.childCount) {
                            val temp = tg.getChildAt(j)
                            if (temp is TabTextView) {
                                ttv = temp
                                break
                            }
                        }
                        ttv?.transformTextColor(1f, false)
                        tg.isSelected = false
                    }
                }
                oldSelected?.let { os ->
                    (os as ViewGroup).let { tg ->
                        var ftv: TabTextView? = null
                        for (k in 0 until tg.childCount) {
                            val temp = tg.getChildAt(k)
                            if (temp is TabTextView) {
                                ftv = temp
                                break
                            }
                        }
                        ftv?.transformTextColor(1f, false)
                        tg.isSelected = false
                    }
                }
            }
            // end() jumps to the final value and runs onAnimationEnd, so the indicator lands on
            // the pending target.
            animator?.end()
            selectedIndex = targetIndex
            // The target was deselected above and is marked selected again now that it is the
            // committed selection.
            getChildAt(selectedIndex)?.isSelected = true
        }
        if (position == selectedIndex) return
        // Deselecting resets only the current tab's text and selected flag. onDraw then stops
        // drawing the indicator because selectedIndex becomes negative.
        if (position < 0 && selectedIndex >= 0) {
            // 取消选中
            getChildAt(selectedIndex)?.let { cv ->
                var fortv: TabTextView? = null
                (cv as ViewGroup).let { tg ->
                    for (j in 0 until tg.childCount) {
                        val temp = tg.getChildAt(j)
                        if (temp is TabTextView) {
                            fortv = temp
                            break
                        }
                    }
                    fortv?.transformTextColor(1f, false)
                    tg.isSelected = false
                }
            }
            selectedIndex = position
            targetIndex = position
            invalidate()
            return
        }
        if (selectedIndex >= 0) {
            val targetChildView = getChildAt(position)
            val currentChildView = getChildAt(selectedIndex)
            // If either index has no child, the selection stays as it is.
            if (targetChildView == null || currentChildView == null) return
            else {
                // Distance the indicator travels; it is negative when moving left, which is why
                // updateIndicator takes the absolute value for progress.
                val leftOffset = targetChildView.left - currentChildView.left
                var tv: TabTextView? = null
                (targetChildView as ViewGroup).let { tg ->
                    for (j in 0 until tg.childCount) {
                        val temp = tg.getChildAt(j)
                        if (temp is TabTextView) {
                            tv = temp
                            break
                        }
                    }
                }

                var oldTv: TabTextView? = null
                (currentChildView as ViewGroup).let { tg ->
                    for (k in 0 until tg.childCount) {
                        val temp = tg.getChildAt(k)
                        if (temp is TabTextView) {
                            oldTv = temp
                            break
                        }
                    }
                }

                // The selected flags switch at once, but selectedIndex only changes in
                // onAnimationEnd. targetIndex holds the pending destination, which is how a later
                // call detects an unfinished slide.
                targetChildView.isSelected = true
                currentChildView.isSelected = false
                targetIndex = position
                // This width difference is added in step with progress so the indicator ends at
                // the target's width.
                val scrollWidth = targetChildView.width - currentChildView.width

                val va = ValueAnimator().apply {
                    duration = WELCOME_SCROLL_DURATION
                    interpolator = LinearInterpolator()
                    setIntValues(0, leftOffset)
                    removeAllListeners()
                    addUpdateListener {
                        // The current tab is the reference view; every frame offsets from its
                        // bounds.
                        updateIndicator(
                            leftOffset,
                            scrollWidth,
                            this@PKTabItemView,
                            currentChildView,
                            tv,
                            oldTv,
                            it
                        )
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        // The selection is committed when the slide finishes or when the next
                        // selectedItem call ends it early.
                        override fun onAnimationEnd(animation: Animator) {
                            selectedIndex = position
                            targetIndex = selectedIndex
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    })
                }
                va.start()
                animator = va
            }

        } else {
            // With nothing selected yet, the snap is posted so it runs after the pending layout of
            // the children.
            post { this@PKTabItemView.selectItemDeferred(this@PKTabItemView, position) }
        }
    }

    /**
     * Detaches the observer from any previous adapter, resets the row and selection, and observes
     * the new adapter. Children appear only when that adapter next notifies a change, for example
     * through setDataList.
     */
    fun setListAdapter(listAdapter: AbsTabListAdapter) {
        listTabAdapter?.let { a ->
            adapterObserver?.let { observer -> a.unregisterDataSetObserver(observer) }
        }
        // 移除所有子 view，重置各种配置
        animator?.cancel()
        animator = null
        removeAllViews()
        indexMap.clear()
        selectedIndex = -1
        listTabAdapter = listAdapter
        adapterObserver = AdapterDataSetObserver()
        listAdapter.registerDataSetObserver(adapterObserver)
    }
}

/**
 * 动画持续时间
 */
const val WELCOME_SCROLL_DURATION = 300L
