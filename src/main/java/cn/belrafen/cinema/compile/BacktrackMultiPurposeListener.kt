/*
 * Reports only two SmartRefresh events to the backtrack log: loading more after a pull-up, and
 * refreshing after a pull-down. Every other header, footer and state callback is implemented with
 * an empty body, because the interface requires it. Attach it to a refresh layout as its
 * multi-purpose listener to record these list actions.
 */
package cn.belrafen.cinema.compile

import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsLog

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

class BacktrackMultiPurposeListener : OnMultiPurposeListener {
    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {

    }

    override fun onFooterPulling(
        footer: RefreshFooter?,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int
    ) {

    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {

    }

    override fun onHeaderPulling(
        header: RefreshHeader?,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderReleasing(
        header: RefreshHeader?,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {

    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {

    }

    /**
     * State transitions are not logged. Only the onRefresh and onLoadMore callbacks below produce
     * log entries.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout?,
        oldState: RefreshState?,
        newState: RefreshState?
    ) {
    }

    override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Fires when the layout starts loading more, after the footer is pulled up and released.
        BacktrackSlsLog.listUpLoadmore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Fires when the layout starts a refresh, after the header is pulled down and released.
        BacktrackSlsLog.listDownRefresh()
    }

    override fun onFooterReleasing(
        footer: RefreshFooter?,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int
    ) {
    }
}
