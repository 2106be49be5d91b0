/*
 * Logs the outcome of requesting, resending and checking a verification code, with P0129 in both
 * page slots of every call. Each method sends one CLICK action through VCLogGlobal with an E0673
 * element. The class holds no state, so any instance works and its calls need no order.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 验证码相关日志管理类
 */
class VerifyCodeLogManager {

    /**
     * 获取验证码超限制时
     * case C0022
     */
    fun getVerifyCodeLimit() {
        // Both limit methods pass "2", the success methods pass "0" and verifyCodeFailed passes
        // "1"; the case code (C0022, C1012 or C1013) tells which step the outcome belongs to.
        val e0673 = ElementManager.E0673("2")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0022", PageManager.P0129(), PageManager.P0129(), e0673)
    }

    /**
     * 获取验证码成功时
     * case C0022
     */
    fun getVerifyCodeSuccess() {
        val e0673 = ElementManager.E0673("0")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0022", PageManager.P0129(), PageManager.P0129(), e0673)
    }

    /**
     * 点击重新发送验证码超限制时
     * case C1012
     */
    fun resendVerifyCodeLimit() {
        val e0673 = ElementManager.E0673("2")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1012", PageManager.P0129(), PageManager.P0129(), e0673)
    }

    /**
     * 点击重新发送验证码成功时
     * case C1012
     */
    fun resendVerifyCodeSuccess() {
        val e0673 = ElementManager.E0673("0")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1012", PageManager.P0129(), PageManager.P0129(), e0673)
    }

    /**
     * 校验验证码失败时
     * case C1013
     */
    fun verifyCodeFailed() {
        val e0673 = ElementManager.E0673("1")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1013", PageManager.P0129(), PageManager.P0129(), e0673)
    }

    /**
     * 校验验证码成功时
     * case C1013
     */
    fun verifyCodeSuccess() {
        val e0673 = ElementManager.E0673("0")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1013", PageManager.P0129(), PageManager.P0129(), e0673)
    }
}
