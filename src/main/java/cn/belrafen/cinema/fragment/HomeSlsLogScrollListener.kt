/*
 * A scroll listener that sends each scroll-state change to the light-page log manager and to its
 * own SlsScrollManager. It passes scroll deltas only to that manager, which reports scroll start
 * and stop through HomeSlsScrollManagerListener.
 */
package cn.belrafen.cinema.fragment

import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.vclog.sls.HomePageLightLogManager

/**
 * 首页的滑动事件
 */
open class HomeSlsLogScrollListener() : RecyclerView.OnScrollListener() {
    /**
     * Each listener instance owns its own manager, so scroll state is not shared between
     * RecyclerViews.
     */
    private val slsScrollManager = SlsScrollManager(HomeSlsScrollManagerListener())

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        HomePageLightLogManager.scrollStatusChange(newState)
        slsScrollManager.onScrollStateChanged(newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        slsScrollManager.onScrolled(recyclerView, dx, dy)
    }


}
