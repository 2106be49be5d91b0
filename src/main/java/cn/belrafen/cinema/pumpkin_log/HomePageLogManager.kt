/*
 * Reports home-screen clicks to VCLogGlobal's setActionLog, each with action type CLICK and its
 * own event code. Each method takes start and end page maps from PageManager, mostly starting at
 * P0001. The element map is either built inline as a new HashMap or made by an ElementManager
 * helper. Where the click leads elsewhere the end page differs, such as P0016 in playMovie or
 * P0066(movieId) in the two detail jumps; otherwise start and end are the same map. Nothing is
 * stored between calls.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object HomePageLogManager {
    /**
     * 点击收藏图标
     * */
    fun collectMovie(movieId:String, sheet_status: String) {
        // The same mapPage object is passed as both start and end page, so the event records no
        // navigation; sheet_status is forwarded as given, without checks.
        val mapPage = PageManager.P0001()
        val mapItem = HashMap<String, String>()
        mapItem["element_id"] = "E0172"
        mapItem["movie_id"] = movieId
        mapItem["sheet_status"] = sheet_status
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0426",
                mapPage, mapPage,
                mapItem
        )
    }

    /**
     * 点击预约图标
     * */
    fun bookingMovie(subscribe_status: Int, movieId:String) {
        val mapPage = PageManager.P0001()
        // subscribe_status arrives as an Int and is turned into its decimal string before
        // ElementManager.E0938 builds the element map; for example 1 becomes "1".
        val mapItem = ElementManager.E0938(subscribe_status.toString(), movieId)
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0334",
                mapPage, mapPage,
                mapItem
        )
    }

    /**
     * 点击播放按钮打点
     * */
    fun playMovie(movieId:String) {
        val mapPageStart = PageManager.P0001()
        val mapPageEnd = PageManager.P0016()
        val mapItem = HashMap<String, String>()
        mapItem["element_id"] = "E0006"
        mapItem["movie_id"] = movieId
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1253",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 跳转到详情页
     * */
    fun jumpMovieDetail(movieId:String) {
        val mapPageStart = PageManager.P0001()
        val mapPageEnd = PageManager.P0066(movieId)
        val mapItem = HashMap<String, String>()
        mapItem["element_id"] = "E0001"
        mapItem["movie_id"] = movieId
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1208",
                mapPageStart, mapPageEnd,
                mapItem
        )
    }

    /**
     * 跳转到详情页（点击了详情按钮）
     * */
    fun jumpMovieDetailWithDailyDetailBtn(movieId: String){
        val mapPageStart = PageManager.P0001()
        val mapPageEnd = PageManager.P0066(movieId)
        // The start and end pages are the same as in jumpMovieDetail, but here the element map
        // comes from ElementManager.E0006 and the code is C1448, which keeps this path apart in
        // the logs.
        val mapItem = ElementManager.E0006(movieId)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1448",
            mapPageStart, mapPageEnd,
            mapItem
        )
    }

    /**
     * 点击底部导航栏图标
     * */
    fun homeClickBottomMenu(pageId: String) {
        // Unlike the other methods here, this event starts from P0403 rather than P0001, and the
        // tapped tab is sent as target_page.
        val mapStartPage = PageManager.P0403()
        val mapItem = HashMap<String, String>()
        mapItem["element_id"] = "E0108"
        mapItem["target_page"] = pageId
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0233",
                mapStartPage, mapStartPage,
                mapItem
        )
    }

    /**
     * 点击搜索图标
     * */
    fun homeClickSearch() {
        val mapStartPage = PageManager.P0001()
        val mapEndPage = PageManager.P0004()
        // No element map is built for the search icon; null is passed in its place.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0017",
                mapStartPage, mapEndPage,
                null
        )
    }

    /**
     * 点击顶部导航栏按钮
     * is_selected  按钮选中状态
     * */
    fun homeClickTopCategory(explore_category_type:String,is_selected:String) {
        val mapStartPage = PageManager.P0001()
        val mapItem = HashMap<String, String>()
        mapItem["element_id"] = "E0837"
        mapItem["explore_category_type"] = explore_category_type
        mapItem["is_selected"] = is_selected
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1251",
                mapStartPage, mapStartPage,
                mapItem
        )
    }

    /**
     * 点击空白处关闭筛选器
     * */
    fun homeCloseCategory() {
        val mapStartPage = PageManager.P0001()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1252",
                mapStartPage, mapStartPage,
                null
        )
    }
}
