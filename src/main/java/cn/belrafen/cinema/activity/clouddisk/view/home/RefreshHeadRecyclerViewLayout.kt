/*
 * A vertical LinearLayout that inflates its own template (a collapsing toolbar inside an app bar,
 * a refresh layout and a RecyclerView) and then, on every layout pass, moves any extra children
 * declared on it into the header container. The init block looks up the inner views and applies
 * the default collapse mode. Callers reach the list and the refresh layout through the two
 * getters, and can adjust the collapse mode and the list margins afterwards.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.template.removeToParent
import cn.belrafen.cinema.theme.getDp

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.welrafen.api.utils.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * description:下拉刷新布局
 */
class RefreshHeadRecyclerViewLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val TAG = RefreshHeadRecyclerViewLayout::class.java.simpleName
    private var mToolbarLayout: CollapsingToolbarLayout? = null
    var appBarLayout: AppBarLayout? = null
    private var mRealChildParentLayout: LinearLayout? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mListView: RecyclerView? = null

    init {
        orientation = VERTICAL
        // inflate adds the template as child 0, before any children declared in XML are attached,
        // so buildHeadViewList treats every index after 0 as extra header content.
        inflate(context, R.layout.view_cloud_disk_refresh_head_recycler_view, this)
        mToolbarLayout =
            findViewById(R.id.view_cloud_disk_refresh_head_recycler_view_head_layout_toolbar_layout)
        appBarLayout =
            findViewById(R.id.view_cloud_disk_refresh_head_recycler_view_head_layout_app_bar_layout)
        mRealChildParentLayout =
            findViewById(R.id.view_cloud_disk_refresh_head_recycler_view_head_layout)
        mRefreshLayout =
            findViewById(R.id.view_cloud_disk_refresh_head_recycler_view_refresh_layout)
        mListView = findViewById(R.id.view_cloud_disk_refresh_head_recycler_view_list)
        setCollapseMode()
    }

    fun getRecyclerView() = mListView

    fun getRefreshLayout() = mRefreshLayout

    /**
     * Child relocation runs after each layout pass. Once the extra children have been moved,
     * childCount is back to 1 and later passes return early.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        buildHeadViewList()
    }

    private fun buildHeadViewList() {
        LogUtil.d(TAG, "childCount: $childCount")
        // 没有附加布局，不需要处理
        if (childCount <= 1) return
        // The container is emptied first, so each moved view ends up in it only once.
        mRealChildParentLayout?.removeAllViews()
        // The extra children are copied into a list first, so that detaching them does not change
        // this layout's children while they are still being iterated.
        val viewList = arrayListOf<View>()
        // 从index=1的View开始是附加布局
        this.children.filterIndexed { index, _ -> index != 0 }.forEach {
            viewList.add(it)
        }
        viewList.forEach {
            // removeToParent is called before addView, because a view that still has a parent
            // cannot be added to another one.
            it.removeToParent()
            mRealChildParentLayout?.addView(it)
        }
    }

    /**
     * This is a no-op when the toolbar is missing or its params are not
     * CollapsingToolbarLayout.LayoutParams.
     */
    fun setCollapseMode(collapseMode: Int = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX) {
        mToolbarLayout?.apply {
            val layoutParams = layoutParams
            if (layoutParams != null && layoutParams is CollapsingToolbarLayout.LayoutParams) {
                layoutParams.collapseMode = collapseMode
            }
        }
    }

    /**
     * Each value goes through getDp before it is applied. For example, setRecyclerViewMargin(top =
     * 8) converts 8 and leaves the other three margins at getDp of 0.
     */
    fun setRecyclerViewMargin(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
        mListView?.let { recyclerView ->
            val layoutParams = recyclerView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(start.getDp(), top.getDp(), end.getDp(), bottom.getDp())
            }
            // The params are assigned back so the view lays itself out again with the new margins.
            recyclerView.layoutParams = layoutParams
        }
    }
}
