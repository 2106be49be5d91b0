/*
 * Logs clicks that follow a jump target from the system message page or from a push, recording the
 * jump code, the jump value and a past-due interceptor flag in an E0692 element.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 类描述：跳转意图埋点
 */
object JumpLogManager {

    /**
     * 从系统消息页面跳转， 传递跳转页面
     * param jump_value
     * param jump_code
     */
    fun jumpSystemMessage(jump_code:String,jump_value:String, isJumpPastDueInterceptorPage:String) {
        // Identical to jumpPush except for the event code, C1023 here and C1022 there; both keep
        // P0403 in both page slots.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1023",
                PageManager.P0403(),
                PageManager.P0403(),
                ElementManager.E0692(jump_code, jump_value,isJumpPastDueInterceptorPage)
            )
    }

    /**
     * 从消息推送页面跳转 传递跳转页面
     * param jump_value
     * param jump_code
     */
    fun jumpPush(jump_code:String,jump_value:String, isJumpPastDueInterceptorPage:String) {
        // The interceptor flag is a String and is passed through unconverted, unlike the 1/0
        // integers the other log helpers build.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1022",
                PageManager.P0403(),
                PageManager.P0403(),
                ElementManager.E0692(jump_code, jump_value,isJumpPastDueInterceptorPage)
            )
    }
}
