/*
 * Combines a row of tabs with a swipeable pager in a vertical layout. Assigning pageDatas builds a
 * pager adapter from either views or fragments, then creates one custom tab view per entry by
 * reflection, then selects the default page. A tab listener passes select, unselect and reselect
 * events to the BaseTabView stored in each tab's tag, moves the pager, and reports the new and
 * previous positions. Assigning pageDatas applies the data at once, so addItemType and
 * defaultSelectPagePosition must be set first to take effect.
 */
package cn.belrafen.cinema.view.tab_viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

import cn.belrafen.cinema.view.NestingViewPager
import cn.belrafen.cinema.view.tab_viewpager.adapter.TabFragmentPagerAdapter
import cn.belrafen.cinema.view.tab_viewpager.adapter.TabViewPagerAdapter
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabEntity
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabView
import cn.belrafen.cinema.view.tab_viewpager.tab.TextTabView

import com.google.android.material.tabs.TabLayout
import com.belrafen.basic.view.state_view.RealStateView
import com.belrafen.vcinemalibrary.utils.PkLog

class TabViewPager : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    val TAG: String = TabViewPager::class.java.simpleName
    /**
     * Maps the exact runtime class of an entity to the tab view class built for it; a subclass of
     * a registered entity class is not matched.
     */
    private val itemTypes = HashMap<Class<out BaseTabEntity>, Class<out BaseTabView>>()
    private var pagerAdapter: PagerAdapter? = null
    private var tabContainer: LinearLayout? = null
    var tabLayout: TabLayout? = null
        private set
    var viewPager: NestingViewPager? = null
        private set
    private var defaultTabViewClass: Class<out BaseTabView> = TextTabView::class.java
    private var defaultSelectPosition = 0
    /**
     * Written by onTabUnselected and read by onTabSelected to report the page that was left.
     */
    private var lastSelectPosition = 0
    private var tabViewSelectedListener: OnTabViewSelectedListener? = null
    /**
     * Every assignment rebuilds the adapter, the tab views and the selection, even when the same
     * list is assigned again.
     */
    var pageDatas: List<Pair<BaseTabEntity, Any>> = ArrayList()
        set(value) {
            field = value
            applyPageDatas()
        }
    var defaultSelectPagePosition: Int
        get() = defaultSelectPosition
        set(value) {
            // Only stores the value; it is used at the next pageDatas assignment and does not move
            // the current page.
            defaultSelectPosition = value
        }
    val tabPosition
        get() = viewPager?.currentItem ?: 0
    val currContentFragment: Fragment?
        get() {
            // Uses index 0 when there is no pager.
            return if (pagerAdapter is TabFragmentPagerAdapter) {
                (pagerAdapter as TabFragmentPagerAdapter).datas[viewPager?.currentItem ?: 0]
            } else {
                null
            }
        }
    /**
     * Returns the view the caller supplied. setupAdapter wraps each page in a FrameLayout, so the
     * first child is unwrapped, and one more level if that child is a RealStateView. Example: a
     * RealStateView holding a list is wrapped as FrameLayout, then RealStateView, then list, and
     * the list is returned.
     */
    val currContentView: View?
        get() {
            return if (pagerAdapter is TabViewPagerAdapter) {
                var view: View = (pagerAdapter as TabViewPagerAdapter).datas[viewPager?.currentItem ?: 0]
                if (view is ViewGroup && view.childCount > 0) {
                    view = view.getChildAt(0)
                    if (view is RealStateView && view.childCount > 0) {
                        view = view.getChildAt(0)
                    }
                }
                view
            } else {
                null
            }
        }

    /**
     * The adapter must come first, because the tabs are created from it through
     * setupWithViewPager; getTabAt only finds them after that. The tab views then attach to those
     * tabs.
     */
    private fun applyPageDatas() {
        val stringToObjects: Pair<Any, List<Pair<BaseTabEntity, Any>>> = classifyPageDatas()
        setupAdapter(stringToObjects)
        createTabViews(stringToObjects)
        setSelectPagePosition(defaultSelectPosition)
    }

    private fun createTabViews(datas: Pair<Any, List<Pair<BaseTabEntity, Any>>>) {
        val pageInfoDatas = datas.second.map { it.first }
        pageInfoDatas.let { keys ->
            keys.forEachIndexed { position, it ->
                val tab = tabLayout?.getTabAt(position)
                // Entries whose class is not registered fall back to defaultTabViewClass.
                val tabView = itemTypes[it::class.java]
                val baseTabView = if (itemTypes.isNullOrEmpty() || tabView == null) {
                    PkLog.d(TAG, "没有声明这个类型。。。用的默认文字的形式")
                    // The default view is looked up with a constructor whose third parameter is
                    // BaseTabEntity, while custom views need the concrete entity class as that
                    // parameter.
                    createTabView(defaultTabViewClass, it, BaseTabEntity::class.java, position)
                } else {
                    PkLog.d(TAG, "自定义类型。。。")
                    createTabView(tabView, it, it::class.java, position)
                }
                tab?.customView = baseTabView?.contentView
                // The tag is how TabSelectionListener finds the BaseTabView for a tab.
                tab?.tag = baseTabView
                baseTabView?.notifyDataSetChanged()
            }
        }
    }

    private fun setupAdapter(datas: Pair<Any, List<Pair<BaseTabEntity, Any>>>) {
        val type: Any = datas.first
        val pageInfoDatas = datas.second.map { it.second }
        // When pageDatas is empty the type is Unit, so neither branch runs and the previous
        // adapter is kept.
        if (type == View::class.java) {
            val contentViews = pageInfoDatas.map { contentView ->
                FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ((contentView as View).parent as? ViewGroup)?.removeView(contentView)
                    addView(contentView as View)
                }
            }
            pagerAdapter = TabViewPagerAdapter()
            viewPager?.adapter = pagerAdapter
            viewPager?.removeAllViews()
            (pagerAdapter as TabViewPagerAdapter).datas = contentViews as MutableList<View>
        } else if (type == Fragment::class.java) {
            // The context must be an AppCompatActivity, or this cast throws ClassCastException.
            pagerAdapter = TabFragmentPagerAdapter((context as AppCompatActivity).supportFragmentManager)
            viewPager?.adapter = pagerAdapter
            (pagerAdapter as TabFragmentPagerAdapter).datas = pageInfoDatas as MutableList<Fragment>
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL
        // This row is horizontal. The TabLayout takes the leftover width (weight 1), so views
        // added at either end keep their own size.
        tabContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        tabLayout = TabLayout(context, attrs).apply {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
        tabContainer?.addView(tabLayout)

        viewPager = NestingViewPager(context, attrs).apply {
            // The pager gets a unique id because fragment pages are attached to their container by
            // id.
            id = generateViewId()
            // Height 0 with weight 1 lets the pager fill whatever height the tab row leaves.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        }

        addView(tabContainer)
        addView(viewPager)
        tabLayout?.setupWithViewPager(viewPager)

        tabLayout?.let {
            // Clearing also removes the listener that setupWithViewPager attached, so a tap
            // changes the page only through TabSelectionListener.
            it.clearOnTabSelectedListeners()
            it.addOnTabSelectedListener(TabSelectionListener())
        }
    }

    /**
     * The first entry decides the kind of page, and entries of the other kind are dropped.
     * Example: View, Fragment, View gives the View kind with two pages.
     */
    private fun classifyPageDatas(): Pair<Any, List<Pair<BaseTabEntity, Any>>> {
        if (pageDatas.isEmpty()) {
            return Pair(Unit, ArrayList())
        }
        val effectiveData = pageDatas.filter { it.second != null }
        return if (effectiveData.first().second is View) {
            Pair(View::class.java, effectiveData.filter { it.second is View })
        } else if (effectiveData.first().second is Fragment) {
            Pair(Fragment::class.java, effectiveData.filter { it.second is Fragment })
        } else {
            throw Exception("pageDatas对应显示的内容传的必须是View或Fragment！！！（Tips：第一个如果是View那所有都要是View否则不会显示）")
        }
    }

    /**
     * The tab view class needs a public constructor taking (Context, int, clz); otherwise
     * getConstructor throws NoSuchMethodException.
     */
    private fun <T> createTabView(clazz: Class<out BaseTabView>?, data: BaseTabEntity, clz: Class<T>, position: Int): BaseTabView? {
        return clazz?.getConstructor(Context::class.java, Int::class.java, clz)?.newInstance(context, position, data)
    }

    fun addItemType(tabEntity: Class<out BaseTabEntity>, tabView: Class<out BaseTabView>) {
        // Registering the same entity class again replaces the earlier view class.
        itemTypes[tabEntity] = tabView
    }

    fun addLayoutToTabEnd(view: View?) {
        if (tabContainer != null && view != null) {
            tabContainer?.addView(view)
        }
    }

    fun addLayoutToTabStart(view: View?) {
        if (tabContainer != null && view != null) {
            // Index 0 puts the view before the TabLayout in the row.
            tabContainer?.addView(view, 0)
        }
    }

    fun setIsAllowSlide(isAllowSlide: Boolean) {
        viewPager?.setSlidingEnable(isAllowSlide)
    }

    fun setOffscreenPageLimit(pageLimit: Int) {
        viewPager?.offscreenPageLimit = pageLimit
    }

    fun setOnTabViewSelectedListener(onTabViewSelectedListener: OnTabViewSelectedListener) {
        tabViewSelectedListener = onTabViewSelectedListener
    }

    fun setSelectPagePosition(position: Int, smoothScroll: Boolean = true) {
        // 判断position合理
        if (position in 0 until (tabLayout?.tabCount ?: 0)) {
            // 切换面板
            viewPager?.setCurrentItem(position, smoothScroll)
            // 获取TabView
            tabLayout?.getTabAt(position)?.select()
        }
    }

    interface OnTabViewSelectedListener {
        fun onTabViewSelected(tabView: BaseTabView, position: Int, positionLast: Int)
    }

    private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Tabs without a BaseTabView in their tag are ignored.
            val baseTabView = tab?.tag
            if (tab == null || baseTabView == null || baseTabView !is BaseTabView) {
                return
            }
            baseTabView.onTabReselected(baseTabView, tab.position)
            baseTabView.notifyDataSetChanged()
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Runs before onTabSelected, so it keeps the position of the page being left.
            tab?.let { lastSelectPosition = it.position }
            val baseTabView = tab?.tag
            if (tab == null || baseTabView == null || baseTabView !is BaseTabView) {
                return
            }
            baseTabView.onTabUnselected(baseTabView, tab.position)
            baseTabView.notifyDataSetChanged()
        }

        /**
         * The tab view updates first, then the pager moves, then the external listener is told.
         * Example: moving from tab 0 to tab 2 sets lastSelectPosition to 0 in onTabUnselected,
         * then calls the listener with (view, 2, 0).
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val baseTabView = tab?.tag
            if (tab == null || baseTabView == null || baseTabView !is BaseTabView) {
                return
            }
            val position = tab.position
            baseTabView.onTabSelected(baseTabView, position)
            baseTabView.notifyDataSetChanged()
            // 切换页面
            viewPager?.setCurrentItem(position)
            tabViewSelectedListener?.onTabViewSelected(baseTabView, position, lastSelectPosition)
        }

    }
}
