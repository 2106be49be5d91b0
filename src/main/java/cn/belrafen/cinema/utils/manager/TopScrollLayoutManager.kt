/*
 * Lays out items in a line and changes smooth scrolling so that the target item stops aligned with
 * the list's top edge, rather than just coming into view.
 */
package cn.belrafen.cinema.utils.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义滚动
 */
class TopScrollLayoutManager : LinearLayoutManager {
  constructor(context: Context) : super(context)
  constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
      context,
      orientation,
      reverseLayout
  )

  //让 item 滚动到顶部
  override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
    // Each call builds a fresh scroller aimed at the requested position; the state argument is not
    // used.
    val smoothScroller = TopSnappedSmoothScroller(recyclerView.context)
    smoothScroller.targetPosition = position
    startSmoothScroll(smoothScroller)
  }

  class TopSnappedSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    /**
     * SNAP_TO_START aligns the target's top with the start edge of the RecyclerView.
     */
    protected override fun getVerticalSnapPreference(): Int {
      return SNAP_TO_START
    }
  }
}
