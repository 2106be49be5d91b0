/*
 * Builds PriceLogBean records for the show, close and address-link events of the price view. Each
 * builder treats orientation 1 as vertical, which gives fullscreen flag "0"; any other value gives
 * "1". The show and close builders also pick page P0096 when vertical and P0105 otherwise. The
 * role id is read from ActionLogTransform each time a builder is called.
 */
package cn.belrafen.cinema.entity.price_vote

import cn.belrafen.cinema.pumpkin_log.ActionLogTransform

object PriceAndVoteLogFactory {

    @JvmStatic
    fun getPriceShowLogBean(orientation: Int, channelId: String?, lotteryId: String?): PriceLogBean {
        val isVertical = orientation == 1
        return PriceLogBean(
            target_page = TargetPageLog("P0190"),
            component_id = "C0554",
            role_id = ActionLogTransform.roleId,
            action_type = "SHOW_CONTENT",
            page = PageLog(if (isVertical) "P0096" else "P0105", channelId),
            component_element = ComponentShowElement((if (isVertical) "0" else "1"), "E0360", lotteryId)
        )
    }

    @JvmStatic
    fun getPriceCloseLogBean(orientation: Int, channelId: String?, lotteryId: String?): PriceLogBean {
        val isVertical = orientation == 1
        return PriceLogBean(
            target_page = PageLog(if (isVertical) "P0096" else "P0105", channelId),
            component_id = "C0555",
            role_id = ActionLogTransform.roleId,
            action_type = "CLICK",
            page = TargetPageLog("P0190"),
            component_element = ComponentShowElement((if (isVertical) "0" else "1"), "E0360", lotteryId)
        )
    }

    @JvmStatic
    fun getPriceH5AddressLogBean(orientation: Int, lotteryId: String?): PriceLogBean {
        val isVertical = orientation == 1
        return PriceLogBean(
            target_page = TargetPageLog("P0191"),
            component_id = "C0556",
            role_id = ActionLogTransform.roleId,
            action_type = "CLICK",
            page = TargetPageLog("P0190"),
            component_element = ComponentShowElement((if (isVertical) "0" else "1"), "E0361", lotteryId)
        )
    }
}
