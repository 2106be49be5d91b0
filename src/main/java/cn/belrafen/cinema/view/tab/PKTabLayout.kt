/*
 * A horizontally scrolling tab strip whose single child, a lazily built PKTabItemView, draws the
 * tabs and reports clicks and data changes back through the OnItemClicked methods. Construction
 * reads divider and background attributes into that child, adds it, and swaps in a
 * DurationScroller. Every selection path (adapter set, click, data change, restore, lookup by
 * data) first stores currentIndex and then calls selectTab, which scrolls the chosen tab to the
 * centre before marking it selected. The outer OnItemClickedListener hears about clicks and
 * decides the position to select after a data change.
 */
package cn.belrafen.cinema.view.tab

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import cn.belrafen.cinema.R

/**
 * 通过设置setListAdapter设置显示内容
 */
class PKTabLayout : HorizontalScrollView,
                    PKTabItemView.OnItemClicked {
    /**
     * Built on first read of tabItemView, which happens in initAttrs during construction, and
     * sized to fill this layout.
     */
    private val tabItemLazy: Lazy<PKTabItemView> = lazy {
        PKTabItemView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                                                         .LayoutParams.MATCH_PARENT)
        }
    }
    
    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }
    
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttrs(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super
                    (context, attributeSet, defStyleAttr) {
        initAttrs(context, attributeSet)
    }
    
    /**
     * Must run from every constructor, because it is what adds the tab strip as this scroll view's
     * only child; scrollToSelected relies on that child being at index 0.
     */
    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        //分割线的属性
        val typedArray = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr
                                                                                         .divider, android.R.attr.showDividers))
        // Indices 0 and 1 follow the order of the attribute array above; a missing showDividers
        // reads as 0.
        val dividerDrawable = typedArray.getDrawable(0)
        val showDividers = typedArray.getInt(1, 0)
        tabItemView.apply {
            setDividerDrawable(dividerDrawable)
            setShowDividers(showDividers)
        }
        
        typedArray.recycle()
        
        //其他需要遍历的属性
        val customAttr = context.obtainStyledAttributes(attributeSet, R.styleable.PKTabLayout)
        val bgDrawable = customAttr.getDrawable(0)
        tabItemView.bgDrawable = bgDrawable
        customAttr.recycle()
        
        //viewPager内部的view总是填充充满ViewPager，所以加上它，否则wrap_content的时候，就不是想要的效果
        isFillViewport = true
        // Clicks and data changes from the strip come back to this layout's onItemClicked and
        // onDataChanged.
        tabItemView.itemClickedCallback = this
        addView(tabItemView)
        //初始化Scroller
        initScroller(context)
    }
    
    /**
     * Stays null if construction has not reached initScroller.
     */
    private var scroller: DurationScroller? = null
    
    /**
     * -1 means no tab is selected; only this class can change it.
     */
    var currentIndex = -1
        private set
    
    /**
     * 目前先把位置保存到外层的滑动Layout当中
     */
    var callback: OnItemClickedListener? = null
    
    private val tabItemView: PKTabItemView
        get() = tabItemLazy.value
    
    /**
     * Looks up HorizontalScrollView's private mScroller field by reflection and puts the
     * DurationScroller in it; if the field is missing or cannot be set, the exception is printed
     * and the scroll view keeps its own scroller.
     */
    private fun initScroller(c: Context) {
        scroller = DurationScroller(c, AccelerateInterpolator())
        try {
            val scrollerField = PKTabLayout::class.java.superclass.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * The position argument goes only to the strip; the scroll uses currentIndex, so callers set
     * currentIndex to the same value before calling.
     */
    private fun selectTab(position: Int) {
        //先滚动到可见区域，然后再刷新选中态
        scrollToSelected()
        tabItemView.selectedItem(position)
    }
    
    private fun scrollToSelected() {
        // Nothing scrolls while nothing is selected or before the strip has been added.
        if (currentIndex < 0 || childCount <= 0 || getChildAt(0) !is PKTabItemView) {
            return
        }
        val tabView = getChildAt(0) as PKTabItemView
        val tabCount = tabView.childCount
        if (currentIndex in 0 until tabCount) {
            val selectedPosition = currentIndex
            //找到选中的位置
            val selectedChild = tabView.getChildAt(selectedPosition)
            // Example: a child at left 500 and width 100, scrollX 100, width 400 with no padding
            // gives 500 - 100 - (400 - 100) / 2 = 250, so the view scrolls right by 250 and the
            // child sits 150 to 250 in the 400 wide viewport.
            if (selectedChild != null) {
                //滚动到居中位置
                val scrollOffset = selectedChild.left - scrollX - (width - paddingStart - paddingEnd - selectedChild.width) / 2
                smoothScrollBy(scrollOffset, 0)
            }
        }
    }
    
    /**
     * With the default selectedIndex of -1 the strip is told to select -1 and no scroll happens.
     */
    fun setListAdapter(adapter: AbsTabListAdapter, selectedIndex: Int = -1) {
        tabItemView.setListAdapter(adapter)
        currentIndex = selectedIndex
        selectTab(currentIndex)
    }
    
    /**
     * The key is passed to the strip as an index.
     */
    fun findItemByKey(index: Int): TabItemData? {
        return tabItemView.findItemByIndex(index)
    }
    
    @Suppress("usused")
    override fun fling(velocityX: Int) {
        super.fling(velocityX)
        //后续再看
        scroller?.apply {
            val preLeft = scrollX
            val preRight = getChildAt(0).width - width
            startScroll(preLeft, 0, finalX - preLeft, 0)
            invalidate()
        }
    }
    
    /**
     * With no callback the first tab (0) is selected; a negative position from the callback leaves
     * currentIndex at -1 and skips selectTab.
     */
    override fun onDataChanged() {
        currentIndex = -1
        val newPos = callback?.onDataChanged() ?: 0
        if (newPos >= 0) {
            currentIndex = newPos
            selectTab(currentIndex)
        }
    }
    
    /**
     * The tab is scrolled and selected before the outer listener is told.
     */
    override fun onItemClicked(pos: Int, view: View, tabItemData: TabItemData) {
        currentIndex = pos
        selectTab(currentIndex)
        callback?.onItemClickedListener(pos, tabItemData)
    }
    
    /**
     * States that are not a SavedState go to the superclass unchanged; otherwise the saved index
     * is reselected after the superclass restores its own part.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            currentIndex = state.currentIndex
            selectTab(currentIndex)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        savedState.currentIndex = currentIndex
        return savedState
    }
    
    /**
     * 当目标的那个index为-1的时候，此处让newIndex也为-1
     * 当新列表中有这个目标播放的时候，newIndex为新列表中index值
     */
    fun selectedToPositionByData(index: Int) {
        // A result of -1 always clears the selection, even if it was already -1; a result equal to
        // currentIndex returns without scrolling again.
        val newIndex = tabItemView.findSelectedIndex(index)
        if (newIndex == -1) {
            currentIndex = newIndex
            selectTab(currentIndex)
            return
        }
        //选中的值和上次还是一致，就直接返回
        if (newIndex == currentIndex) {
            return
        }
        //选中的值和上次不一致,说明需要进行重新刷新位置了
        currentIndex = newIndex
        selectTab(currentIndex)
    }
    
    //回调，包含点击事件和动态更换数据
    interface OnItemClickedListener {
        fun onItemClickedListener(pos: Int, tabItemView: TabItemData)
        fun onDataChanged(): Int //动态更换数据时的回调位置
    }
    
    /**
     * Carries currentIndex across recreation; the 0 default is overwritten in onSaveInstanceState.
     */
    class SavedState : BaseSavedState {
        var currentIndex = 0
        
        constructor(superState: Parcelable?) : super(superState)
        
        /**
         * The index is read right after the superclass data, matching the order writeToParcel
         * writes it.
         */
        constructor(input: Parcel) : super(input) {
            currentIndex = input.readInt()
        }
        
        override fun writeToParcel(
                parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(currentIndex)
        }
        
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }
            
            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
        
    }
}
