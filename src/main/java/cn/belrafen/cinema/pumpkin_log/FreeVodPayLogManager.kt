/*
 * Logs user actions around paid movie viewing. Each method makes one setActionLog call on the
 * shared VCLogGlobal instance, with a fixed select_type, action_id and pair of PageManager page
 * ids. Where a movie is involved, the tag is a new HashMap holding movie_id, a literal element_id
 * and, for the buy and pay events, extra fields taken from the parameters. The two methods that
 * have no movie pass null as tag. The class has no fields, so any instance behaves the same and
 * calls need no particular order.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.setActionLog

/**
 * This is a plain class rather than an object, so callers need an instance; since nothing is
 * stored, one shared instance and a new one per call produce the same entries.
 */
class FreeVodPayLogManager {

    /**
     * C1345:
     * 点击「购买电影」(电影详情页，要付费才能看)
     */
    fun clickBuyMovie(movie_id: String, vod_type_location: String, full_screen_status: String) {
        // element_id is fixed to E0891, while the other three values are copied from the String
        // parameters without any check.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1345",
            location_id = PageManager.P0413(),
            target_id = PageManager.P0541(),
            tag = hashMapOf<String, String>()
                .apply {
                    // HashMap keeps no insertion order, so the order of these put calls has no
                    // effect on the tag; every key is distinct, so no value overwrites another.
                    put("movie_id", movie_id)
                    put("element_id", "E0891")
                    put("vod_type_location", vod_type_location)
                    put("full_screen_status", full_screen_status)
                }
        )
    }

    /**
     * 点击覆盖层弹框（要付费才能看）
     */
    fun popupDialog(movie_id: String) {
        // Uses select_type "POPUP" with the same page pair as clickBuyMovie (P0413 to P0541), and
        // element_id E0006.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "POPUP",
            action_id = "C1379",
            location_id = PageManager.P0413(),
            target_id = PageManager.P0541(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    /**
     * 点击弹框中的关闭按钮（要付费才能看）
     */
    fun clickCloseBuyDialog(movie_id:String){
        // Reverses the page pair of popupDialog and clickBuyMovie, going from P0541 back to P0413.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0012",
            location_id = PageManager.P0541(),
            target_id = PageManager.P0413(),
            tag= hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    /**
     * 点击确认支付（购买种子）按钮
     */
    fun confirmPay(movie_id: String,playlet_pay_type: String, product_price: String) {
        // Uses the same P0541-to-P0413 pair as clickCloseBuyDialog; action_id C1346 and element_id
        // E0892 are what set a payment apart from a close.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1346",
            location_id = PageManager.P0541(),
            target_id = PageManager.P0413(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0892")
                    // Price and pay type are stored as given strings, with no formatting or
                    // currency handling, so the caller must pass the exact text to be recorded.
                    put("product_price", product_price)
                    put("playlet_pay_type", playlet_pay_type)
                }
        )
    }



    fun clickRePlay(movie_id:String){
        // location_id and target_id are both P0413, so a replay is logged as staying on that page.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1347",
            location_id = PageManager.P0413(),
            target_id = PageManager.P0413(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    /**
     * C1348:
     * 点击「已购买」(电影详情页，要付费才能看)
     */
    fun clickHaveBuyItem(movie_id:String){
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1348",
            location_id = PageManager.P0542(),
            target_id = PageManager.P0544(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }



    /**
     * C1349:
     * 点击「种子使用规则」(电影购买界面，要付费才能看)
     */
    fun clickSeedRules(movie_id:String){
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1349",
            location_id = PageManager.P0541(),
            target_id = PageManager.P0321(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    fun showNoEnoughSeed(movie_id:String){
        // Shares action_id C1349 with clickSeedRules. The two entries differ only in select_type
        // (SHOW_CONTENT here) and target_id (P0541 here, P0321 there), so anything that reads
        // C1349 must also check those fields.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "SHOW_CONTENT",
            action_id = "C1349",
            location_id = PageManager.P0541(),
            target_id = PageManager.P0541(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }



    /**
     * C0341:
     * 点击「写评论」(自己的「已买到的影片」详情页，要付费才能看)
     */
    fun clickToWriteComment(movie_id:String){
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0341",
            location_id = PageManager.P0543(),
            target_id =PageManager.P0282(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    /**
     * C0228:
     * 点击「评论」跳影片详情页(自己的「看过的影片」页行内，要付费才能看)
     */
    fun clickToDetailPlayer(movie_id:String){
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0228",
            location_id = PageManager.P0543(),
            target_id = PageManager.P0544(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }

    fun clickJumpHaveBuy(){
        // tag is passed explicitly as null, so this entry carries no movie_id or element_id;
        // haveBuyClickBack does the same.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0297",
            location_id = PageManager.P0542(),
            target_id = PageManager.P0543(),
            tag = null
        )
    }


    fun haveBuyClickBack() {
        // Mirrors clickJumpHaveBuy in reverse, going from P0543 back to P0542, under action_id
        // C0236.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0236",
            location_id = PageManager.P0543(),
            target_id = PageManager.P0542(),
            tag = null
        )
    }

    fun clickBackAtDetailPlayer(movie_id:String){
        // Both page ids are P0544, whereas haveBuyClickBack moves between two pages; unlike that
        // method, this one still carries a movie_id tag.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0236",
            location_id = PageManager.P0544(),
            target_id = PageManager.P0544(),
            tag = hashMapOf<String, String>()
                .apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0006")
                }
        )
    }


}
