/*
 * Connects a SmartRefreshLayout's refresh and load-more gestures to two abstract fetch methods and
 * routes their results into a PdsFileListView. A subclass implements onRefreshLoadData and
 * onLoadMore, then reports back through onLoadComplete or onLoadFailed so the matching animation
 * finishes. The page marker from each completed load is stored and passed to the next request, and
 * a null or empty marker turns load-more off.
 */
package cn.belrafen.cinema.activity.pds.adapter

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

abstract class FetchLoader(
    val refreshLayout: SmartRefreshLayout,
    private val pdsFileListView: PdsFileListView,
    val count: Int,
    pageMarker: String? = "",
    val startPage: Int = 1
) {
    private var pageMarker: String? = ""
    var isRoot = false

    /**
     * Derives the page from the adapter's item count by integer division, so count must be
     * non-zero. With startPage 1, count 20 and 45 items, it gives 1 + 2 = 3.
     */
    fun nextPage() = startPage + pdsFileListView.pdsFileAdapter.data.size / count

    init {
        this.pageMarker = pageMarker
        refreshLayout.setOnLoadMoreListener { onLoadMore(this.pageMarker, nextPage()) }
        refreshLayout.setOnRefreshListener {
            val startPage = startPage
            // Clears a no-more-data state left by an earlier last page, so load-more can work
            // again after the refresh.
            refreshLayout.setNoMoreData(false)
            onRefreshLoadData(this.pageMarker, startPage)
        }
    }

    fun onLoadComplete(
        dataList: List<IPdsFileAction>?,
        currentPageMarker: String?,
        isRefresh: Boolean = false
    ) {
        pageMarker = currentPageMarker
        // A refresh result always replaces the whole list.
        if (isRefresh) {
            refreshLayout.finishRefresh()
            pdsFileListView.setData(dataList, isRoot)
        } else {
            // Items are appended only when the marker is non-null or a load-more is running, the
            // list is non-empty and no refresh is running. Every other case replaces the list.
            if (currentPageMarker != null || refreshLayout.state == RefreshState.Loading) {
                if (pdsFileListView.pdsFileAdapter.data.isNotEmpty()) {
                    if (refreshLayout.state != RefreshState.Refreshing) {
                        refreshLayout.finishLoadMore()
                        if (dataList != null) {
                            pdsFileListView.addData(dataList.toMutableList())
                        }
                    } else {
                        refreshLayout.finishRefresh()
                        pdsFileListView.setData(dataList, isRoot)
                    }
                } else {
                    refreshLayout.finishRefresh()
                    pdsFileListView.setData(dataList, isRoot)
                }
            } else {
                refreshLayout.finishRefresh()
                pdsFileListView.setData(dataList, isRoot)
            }
        }


        // A null or empty marker marks the last page: the footer shows no more data and load-more
        // is disabled. Any other marker turns load-more back on.
        refreshLayout.setNoMoreData(pageMarker.isNullOrEmpty())
        refreshLayout.setEnableLoadMore(!pageMarker.isNullOrEmpty())
    }

    fun onLoadFailed() {
        // Only the animation that is running gets finished; in any other state a failure changes
        // nothing.
        if (refreshLayout.state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.state == RefreshState.Loading) {
            refreshLayout.finishLoadMore()
        }
    }

    abstract fun onLoadMore(pageMarker: String?, nextPage: Int)

    abstract fun onRefreshLoadData(pageMarker: String?, startPage: Int)

}
