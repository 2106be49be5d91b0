/*
 * Sends click and scroll tracking events for a reward list screen through VCLogGlobal, always with
 * the shared currPage as the first page argument.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object CloudRewardListLogManager {
    /**
     * 当前页面埋点信息
     */
    private val currPage = PageManager.P0576()

    /**
     * 点击跳转到我的钱包页面
     */
    fun jumpToMyWalletPageLog(){
        val actionPage = PageManager.P0151()
        VCLogGlobal.getInstance().setActionLog("CLICK","C0442",currPage,actionPage)
    }
    /**
     *  刷新列表
     */
    fun refreshLog(){
        // Refresh and load-more both put currPage in both page slots and differ only in their
        // event code.
        VCLogGlobal.getInstance().setActionLog("MOVE","C1046",currPage,currPage)
    }
    /**
     *  滚动加载更多
     */
    fun loadMoreLog(){
        VCLogGlobal.getInstance().setActionLog("MOVE","C0332",currPage,currPage)
    }
}
