package cn.belrafen.cinema.activity.privtecinema

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 系列列表上拉：加载下一季，到最后一季后关闭加载更多。
 */
internal class LoadMoreListener(
    private val refreshLayout: SmartRefreshLayout,
    private val fragment: SeriesFragment
) : OnLoadMoreListener {
    override fun onLoadMore(layout: RefreshLayout) {
        fragment.currentSeasonIndex++
        fragment.refreshMode = false
        val totalSize = fragment.seasonIds?.size ?: -1
        if (fragment.currentSeasonIndex < 0 || fragment.currentSeasonIndex >= totalSize) {
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.finishLoadMore()
        } else {
            fragment.loadSeasonData()
        }
    }
}
