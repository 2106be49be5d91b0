package cn.belrafen.cinema.activity.privtecinema

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 系列列表下拉：加载上一季，到第一季后关闭下拉刷新。
 */
internal class RefreshListener(
    private val refreshLayout: SmartRefreshLayout,
    private val fragment: SeriesFragment
) : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        fragment.refreshSeasonIndex--
        fragment.refreshMode = true
        val totalSize = fragment.seasonIds?.size ?: -1
        if (fragment.refreshSeasonIndex < 0 || fragment.refreshSeasonIndex >= totalSize) {
            refreshLayout.setEnableRefresh(false)
            refreshLayout.finishRefresh()
        } else {
            fragment.loadSeasonData()
        }
    }
}
