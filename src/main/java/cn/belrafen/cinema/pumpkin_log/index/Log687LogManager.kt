/*
 * Reports user actions from the voting and sorting screens to the shared VCLogGlobal instance.
 * Each method forwards a fixed action type, an event code, a from page, a to page and sometimes an
 * element payload. The methods keep no state, so they can be called in any order.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

//投票-报表
object Log687LogManager{
    /**
     * We愿意打赏
     */
    fun reportClickPayNow() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0647",
                PageManager.P0102(), PageManager.P0086())
    }

    /**
     * 点击竖列中部广告位
     */
    fun reportClickFunction(terminalCode: String?) {
        // A null terminal code is sent as an empty string, so E0645 always receives a non-null
        // argument.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0971",
                PageManager.P0102(), PageManager.P0102(),
                ElementManager.E0645(terminalCode ?: ""))
    }

    /**
     * 跳转礼品兑换页面 或者 嵌套 h5页面  补签卡 (含 周期 更新签卡 周卡)
     */
    fun reportJumpToMallExchange() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0552",
                PageManager.P0266(), PageManager.P0306())
    }

    /**
     * 排序弹图 -》提交  --C0973
     */
    fun reportPdsSortSubmit(sortKey: String, sortDirection: String) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0973",
                PageManager.P0385(), PageManager.P0385(),
                ElementManager.E0649(sortKey, sortDirection))
    }

    /**
     * 显示排序弹图 --C0972
     */
    fun reportShowSortDialog(isFriends: Boolean) {
        // The from page depends on the flag: true gives P0351 and false gives P0337. The to page
        // is P0385 in both cases.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0972",
                if (isFriends) PageManager.P0351() else PageManager.P0337(),
                PageManager.P0385()
        )
    }

    /**
     * 排序弹框 -》 点击外部关闭
     */
    fun reportSortClickOutClose() {
        // Both pages are P0385 and no element argument is passed, unlike the submit report, which
        // adds the sort key and direction.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0974",
                PageManager.P0385(), PageManager.P0385()
        )
    }
}
