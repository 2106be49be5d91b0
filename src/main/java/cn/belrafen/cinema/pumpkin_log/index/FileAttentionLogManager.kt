/*
 * Logs follow-related clicks through VCLogGlobal's setActionLog, passing an action type, an event
 * code, two page objects and an optional element built from a user ID.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 文件埋点管理类
 */
object FileAttentionLogManager {
    /*
     *  关注相关埋点
     * */

    /**
     * 关注按钮点击返回
     */
    fun buriedAttentionBack() {
        // Pairs with buriedHomeAttention, which logs the opposite page order (P0338 then P0357);
        // no user is involved, so the element is null.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0236",
                PageManager.P0357(),
                PageManager.P0338(),
                null
            )
    }

    /**
     * 取消关注按钮点击
     * params pk_user_id 要取消关注的人的ID
     */
    fun buriedAttentionCancel(pk_user_id: String) {
        // Both page slots hold P0357, and the cancelled user's ID is wrapped in E0600, the same
        // element that buriedOtherAttention uses.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0830",
                PageManager.P0357(),
                PageManager.P0357(),
                ElementManager.E0600(pk_user_id)
            )
    }

    /**
     * 首页的关注入口按钮点击
     */
    fun buriedHomeAttention() {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0642",
                PageManager.P0338(),
                PageManager.P0357(),
                null
            )
    }

    /**
     * 其他 (推荐共享人页面【与搜索结果共用】/ 通知列表页面 / 其他共享人首页 )关注按钮点击
     */
    fun buriedOtherAttention(pk_user_id: String) {
        // Unlike the cancel event, the second page slot holds P0351 rather than P0357.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0874",
                PageManager.P0357(),
                PageManager.P0351(),
                ElementManager.E0600(pk_user_id)
            )
    }


}
