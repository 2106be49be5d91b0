package cn.belrafen.cinema.activity.renew

import cn.belrafen.cinema.utils.CheckClipboardUtils

/**
 * Passes the router and id found on the clipboard to the renew page's jumpRouterActivity.
 */
internal class RenewJumpRouterListener(private val activity: RenewActivity) : CheckClipboardUtils.JumpRouterActivityListener {
    override fun jumpActivity(type: String?, transmitPara: String?) {
        activity.jumpRouterActivity(type, transmitPara)
    }
}
