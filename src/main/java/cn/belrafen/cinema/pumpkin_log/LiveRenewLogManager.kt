/*
 * Reports user actions on the renewal prompt, in portrait and landscape variants, to VCLogGlobal's
 * setActionLog. Each method builds the element map with ElementManager.E0536 from the movie id and
 * type. Portrait methods start at P0314 and landscape ones at P0315. The renew buttons end at
 * P0086, while closing the prompt ends at a channel page built from channelId: P0096 in portrait
 * and P0105 in landscape. How the prompt was closed is carried by the action type and code, not by
 * the maps.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object LiveRenewLogManager {
    /**
     * 续费按钮
     * */
    fun buriedOpenRenewPortrait(movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0314()
        val mapPageEnd = PageManager.P0086()
        val mapItem = ElementManager.E0536(movieId, movieType)
        // Portrait and landscape renew events share action CLICK and code C0647; only the start
        // page tells them apart.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0647",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 横屏续费按钮
     * */
    fun buriedOpenRenewLandscape(movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0315()
        val mapPageEnd = PageManager.P0086()
        val mapItem = ElementManager.E0536(movieId, movieType)
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0647",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 关闭按钮
     * */
    fun buriedCloseByButtonPortrait(channelId:String, movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0314()
        val mapPageEnd = PageManager.P0096(channelId)
        val mapItem = ElementManager.E0536(movieId, movieType)
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 上下滑动切换直播频道
     * */
    fun buriedCloseByScrollPortrait(channelId:String, movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0314()
        val mapPageEnd = PageManager.P0096(channelId)
        val mapItem = ElementManager.E0536(movieId, movieType)
        // Closing by vertical swipe uses action type DOWN with code C0774; the landscape swipe
        // below reuses C0774 with RIGHT_SLIDE.
        VCLogGlobal.getInstance().setActionLog(
                "DOWN", "C0774",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 空格键关闭续费提示
     * */
    fun buriedCloseBySpacePortrait(channelId:String, movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0314()
        val mapPageEnd = PageManager.P0096(channelId)
        val mapItem = ElementManager.E0536(movieId, movieType)
        // The space-key close keeps code C0598 in both orientations; here the end page is
        // P0096(channelId).
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0598",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 横屏滑动切换直播频道
     * */
    fun buriedCloseByScrollLandscape(channelId:String, movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0315()
        val mapPageEnd = PageManager.P0105(channelId)
        val mapItem = ElementManager.E0536(movieId, movieType)
        VCLogGlobal.getInstance().setActionLog(
                "RIGHT_SLIDE", "C0774",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 空格键关闭续费提示
     * */
    fun buriedCloseBySpaceLandscape(channelId:String, movieId:String, movieType:String) {
        val mapPageStart = PageManager.P0315()
        // In landscape the channel page comes from P0105 instead of P0096, with the same
        // channelId.
        val mapPageEnd = PageManager.P0105(channelId)
        val mapItem = ElementManager.E0536(movieId, movieType)
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0598",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }
}
