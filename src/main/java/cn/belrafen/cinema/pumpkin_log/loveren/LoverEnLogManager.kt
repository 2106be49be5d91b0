/*
 * Sends click logs for relationship actions in a user's space through VCLogGlobal. Each call pairs
 * an action code with a source and target page code from PageManager and an element from
 * ElementManager. The two cancel-attention reports share action C0830 and element E0642 and differ
 * only in their page pair. reportRelationAction turns a numeric source page into a page code and
 * lets dealRelationAction pick the target page from the relation status.
 */
package cn.belrafen.cinema.pumpkin_log.loveren

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.extension.IRelationAction
import cn.belrafen.cinema.utils.extension.dealRelationAction
import cn.belrafen.cinema.vclog.VCLogGlobal

//LoveRen 相关日志
object LoverEnLogManager {
    //空间 取消关注
    fun reportCancelAttention(otherUserId: String?) {
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0830", PageManager.P0373(), PageManager.P0373(),
            ElementManager.E0642(otherUserId))
    }

    //E0642 编码 对应User表 user_id
    //好友空间 取消关注
    fun reportCancelAttentionByMore(otherUserId: String?) {
        // Unlike reportCancelAttention, the source (P0318) and target (P0161) pages differ here.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0830", PageManager.P0318(), PageManager.P0161(),
            ElementManager.E0642(otherUserId))
    }

    //空间关注按钮点击 参数需要： 进页面 页面ID  关系状态typeStatus 对方用户ID
    fun reportRelationAction(fromPage: Int, actionStatus: Int?, toUserId: String?) {
        // Only fromPage 1, 2 and 3 map to page codes; any other value, such as 0, returns without
        // logging anything.
        val pageCode = when (fromPage) {
            1 -> {
                PageManager.P0238()
            }
            2 -> {
                PageManager.P0239()
            }
            3 -> {
                PageManager.P0161()
            }
            else -> {
                return
            }
        }
        // 目标页面默认与来源页面相同，按关系状态调整
        var toPageCode = pageCode
        // dealRelationAction calls one callback for actionStatus, and only nextChuo and
        // nextEachAttention change toPageCode. The other callbacks leave the source page in place,
        // so fromPage 2 with a status routed to nextAttention logs P0239 as both source and
        // target.
        dealRelationAction(actionStatus, object : IRelationAction {
            override fun nextChuo() {
                toPageCode = PageManager.P0159()
            }

            override fun nextEachAttention() {
                toPageCode = PageManager.P0373()
            }

            override fun nextAttention() {

            }

            override fun nextRequestAttention() {

            }

            override fun nextHuiAttention() {

            }

        })
        // actionStatus is passed to E0640 as given, null included, together with the other user's
        // id.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0956", pageCode, toPageCode,
            ElementManager.E0640(actionStatus, toUserId))
    }
}
