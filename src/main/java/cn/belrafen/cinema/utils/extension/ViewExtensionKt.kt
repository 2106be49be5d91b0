/*
 * Extension helpers for views, soft-keyboard handling, SmartRefreshLayout status codes and
 * RecyclerView spacing, position tracking and scrolling. The position helpers climb the view
 * parent chain and add up each ancestor's left/top offsets until they reach a given ancestor. The
 * keyboard helpers pair with each other: showKeyBoard focuses an EditText and opens the IME after
 * a delay, and the hideKeyBoard overloads close it and force the window's soft input state to
 * hidden. The RecyclerView helpers register decorations and scroll listeners on the receiver, and
 * setIndexToTop writes its target into a caller-supplied RvTopScrollListener.
 */
package cn.belrafen.cinema.utils.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.theme.dp
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 使view相对parent 垂直居中
 */
fun View.centerInParent(rootView: ViewGroup) {
    // The centering is posted so it runs after layout, when top and height values are real rather
    // than zero.
    this.post { centerInRoot(this,rootView) }
}

private fun centerInRoot(view: View, rootView: ViewGroup) {
    var parent = view.parent as? ViewGroup
    var parentY = view.top
    // Adds the top of every ancestor below rootView, giving the view's top in rootView's
    // coordinates. Example: view.top 100 inside a child whose top is 200 gives parentY 300.
    while (parent != null && parent != rootView) {
        parentY += parent.top
        parent = parent.parent as? ViewGroup
    }
    // A null parent means rootView is not an ancestor, so the view is left unchanged.
    if (parent != null) {
        val contentCenter = (parentY + view.height / 2).toFloat()
        // Continuing the example with view height 100 and root height 1000: center is 350, so
        // translationY is 500 - 350 = 150. The existing translationY is overwritten, not added to.
        view.translationY = rootView.height / 2 - contentCenter
    }
}

fun EditText.showKeyBoard() {
    this.requestFocus()
    // The IME request waits 300 ms after focus, and uses SHOW_IMPLICIT.
    postDelayed({ showSoftKeyboard(this) }, 300)
}

private fun showSoftKeyboard(editText: EditText) {
    (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * 隐藏编辑框软键盘
 */
fun EditText.hideKeyBoard(activity: Activity) {
    // Focus moves to this field only when the window's focused view is not an EditText, so focus
    // in another field stays where it is.
    if (activity.currentFocus !is EditText) {
        this.requestFocus()
    }
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        hideSoftInputFromWindow(this@hideKeyBoard.windowToken, 0)
    }
    // Besides hiding the IME now, this sets the window's soft input mode so the keyboard stays
    // hidden.
    activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

}

/**
 * 隐藏编辑框软键盘
 */
fun EditText.hideKeyBoard(dialog: Dialog?) {
    // If dialog is null this check is true, so the field still requests focus and the IME is still
    // hidden through its own window token.
    if (dialog?.currentFocus !is EditText) {
        this.requestFocus()
    }
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        hideSoftInputFromWindow(this@hideKeyBoard.windowToken, 0)
    }
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    // The owner activity's window is also set to hidden, so the keyboard stays closed after the
    // dialog is dismissed.
    dialog?.ownerActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

}

/**
 * Maps status codes to actions: 0 refresh ok, 1 refresh failed, 2 load-more ok, 3 no more data, 4
 * load-more failed, 5 clear the no-more-data flag. Any other value does nothing. canLoadMore
 * decides whether codes 0 and 3 may toggle load-more on or off.
 */
fun SmartRefreshLayout.dealRefreshStatus(status: Int, canLoadMore: Boolean = true) {
    when (status) {
        0 -> {
            this.finishRefresh()
            if (canLoadMore)
                this.setEnableLoadMore(true)
        }
        1 -> {
            this.finishRefresh(false)
        }
        2 -> {
            this.finishLoadMore(true)
        }
        3 -> {
            this.finishLoadMoreWithNoMoreData()
            this.setNoMoreData(true)
            if (canLoadMore)
                this.setEnableLoadMore(false)
        }
        4 -> {
            this.finishLoadMore(false)
        }
        5 -> {
            this.setNoMoreData(false)
        }
    }
}

/**
 * Builds a decoration that splits horizontal gaps across the columns, adds it to this RecyclerView
 * and returns it. Before layout (width 0), or with fewer than two columns, no offsets are set.
 */
fun RecyclerView.divideEqually(columnCount: Int, spacing: Int, top: Int = 0, bottom: Int = 0, startPosition: Int = 0) = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rvWidth = this@divideEqually.width
        if (rvWidth > 0 && columnCount > 1) {
            var needBottom = false
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition != RecyclerView.NO_POSITION) {
                if (itemPosition >= startPosition) {
                    // Spare width shared across one row. Example: width 1000, spacing 300, 3
                    // columns gives (1000 - 900) / 2 = 50.
                    val itemWidth = (rvWidth - spacing * columnCount) / (columnCount - 1)
                    val itemPositionFix = (itemPosition - startPosition)
                    val currentColumnIndex: Int = itemPositionFix % columnCount
                    if (itemWidth != 0 && currentColumnIndex >= 0) {
                        // With 50 spread across 3 columns, left/right insets are 0/34, 16/17 and
                        // 33/0, so each item gives up about the same width. Items before
                        // startPosition get no side insets.
                        outRect.left = currentColumnIndex * itemWidth / columnCount
                        outRect.right = itemWidth - (currentColumnIndex + 1) * itemWidth / columnCount
                        outRect.top = top
                    }
                }
                val itemCount = this@divideEqually.adapter?.itemCount
                // The last-row test uses the raw adapter position, not the one shifted by
                // startPosition. Example: 7 items in 3 columns puts only position 6 in row 2, so
                // only it gets the 10dp bottom inset.
                if (itemCount != null && itemCount > 1) {
                    // 计算末尾的行数，并且保证在最后一行
                    needBottom = itemPosition / columnCount == (itemCount - 1) / columnCount
                }
                if (needBottom) {
                    outRect.bottom = 10.dp
                }
            }
        }
    }
}.also { this@divideEqually.addItemDecoration(it) }

/**
 * Returns the distances from this view's four edges to parentView's edges, not a bounds rectangle.
 * A null receiver, or a parentView that is not an ancestor, gives an all-zero Rect.
 */
fun View?.getRectInParent(parentView: View): Rect {
    val rect = Rect()
    if (this == null) {
        return rect
    }
    var isGetView = false
    var view: ViewGroup? = this.parent as? ViewGroup
    var left = this.left
    var top = this.top
    while (view != null) {
        if (view == parentView) {
            isGetView = true
            break
        }
        left += view.left
        top += view.top
        view = view.parent as? ViewGroup
    }
    if (isGetView) {
        rect.left = left
        // Example: parentView 1080 wide, view left 100 and width 200 gives right 780.
        rect.right = parentView.width - left - this.width
        rect.top = top
        rect.bottom = parentView.height - top - this.height
    }
    return rect
}

/**
 * Returns this view's bounds moved into parentView's coordinates. Ancestors that are ViewGroups
 * are added up; parentView's own offset is not.
 */
fun View.getRelativeRectInParent(parentView: View): Rect {
    val rect = Rect(left, top, right, bottom)
    var parent = this.parent
    while (parent != null) {
        if (parent == parentView) {
            break
        }
        if (parent is ViewGroup) {
            rect.left += parent.left
            rect.top += parent.top
            rect.right += parent.left
            rect.bottom += parent.top
        } else {
            // A parent that is not a ViewGroup ends the walk. Because parent is then non-null, the
            // partial rect is returned, not an empty one.
            break
        }
        parent = parent.parent
    }
    return if (parent == null) Rect() else rect
}

/**
 * When a scroll comes to rest, reports the position and view returned by findCenterView, but only
 * if the position differs from the last one reported.
 */
fun RecyclerView.itemCenterListener(centerFunc: (selectedPosition: Int, centerView: View) -> Unit) {
    val recycler = this
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // Set only by non-zero scroll deltas, so an idle state without any movement reports
        // nothing.
        var mScrolled = false
        private var verticalHelper: OrientationHelper? = null
        private var horizontalHelper: OrientationHelper? = null
        var beforePosition = RecyclerView.NO_POSITION

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false
                (recycler.layoutManager)?.apply lm@{
                    orientationHelperFor(this)?.run {
                        this@lm.findCenterView(this)?.apply {
                            val pos = this@lm.getPosition(this)
                            // Reporting only on change stops a repeat callback when the list
                            // settles on the same item again.
                            if (pos != beforePosition) {
                                centerFunc(pos, this)
                                beforePosition = pos
                            }
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx != 0 || dy != 0) {
                mScrolled = true
            }
        }

        // Vertical is checked first, so a layout manager that scrolls both ways uses the vertical
        // helper.
        private fun orientationHelperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
            return if (layoutManager.canScrollVertically()) {
                verticalHelperFor(layoutManager)
            } else if (layoutManager.canScrollHorizontally()) {
                horizontalHelperFor(layoutManager)
            } else null
        }

        private fun verticalHelperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            return if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
                verticalHelper!!
            } else {
                // A cached helper is rebuilt when the RecyclerView's layout manager has been
                // replaced.
                if (verticalHelper!!.layoutManager != layoutManager) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
                }
                verticalHelper!!
            }
        }


        private fun horizontalHelperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            return if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                horizontalHelper!!
            } else {
                if (horizontalHelper!!.layoutManager != layoutManager) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                }
                horizontalHelper!!
            }
        }
    })
}

/**
 * Works only with a LinearLayoutManager. Other layout managers only get isMove reset and
 * selectIndex recorded.
 */
fun RecyclerView?.setIndexToTop(position: Int, scrollListener: RvTopScrollListener) {
    if (this == null) return
    scrollListener.isMove = false
    scrollListener.selectIndex = position
    val layoutManager = this.layoutManager
    if (layoutManager is LinearLayoutManager) {
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()
        if (position in firstItem..lastItem) {
            // A visible item's child index is position - firstItem. Scrolling by its top moves it
            // to the top edge.
            val top = this.getChildAt(position - firstItem).top
            this.smoothScrollBy(0, top)
        } else {
            // For far targets the list first jumps to within 5 items, so the smooth scroll stays
            // short. Example: visible 20..30 and target 3 jumps to 8; target 18 does not jump;
            // target 50 jumps to 45.
            val distanceIndex = 5
            val tmp = if (position < firstItem) {
                if (distanceIndex + position > firstItem) position else distanceIndex + position
            } else {
                if (position - distanceIndex < lastItem) position else position - distanceIndex
            }
            if (tmp != position) this.scrollToPosition(tmp)
            smoothScrollToPosition(position)
            // isMove is set true only on this path, after the smooth scroll has started.
            scrollListener.isMove = true
        }
    }
}

/**
 * Jumps straight to the position with no animation and leaves isMove false. It does nothing for
 * layout managers other than LinearLayoutManager.
 */
fun RecyclerView?.setIndexToTopFast(position: Int, scrollListener: RvTopScrollListener) {
    if (this == null) return
    scrollListener.isMove = false
    scrollListener.selectIndex = position
    val layoutManager = this.layoutManager
    if (layoutManager is LinearLayoutManager) {
        this.scrollToPosition(position)
    }
}
