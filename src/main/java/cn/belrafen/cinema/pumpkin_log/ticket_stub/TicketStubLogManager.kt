/*
 * Logs clicks on the movie ticket stub pages and their share, pay and pay-with-seeds dialogs by
 * calling VCLogGlobal.getInstance().setActionLog once per function. Every call uses the CLICK
 * action type, a code, a source and a target page from PageManager, and sometimes an
 * ElementManager element. No state is shared, so call order does not matter. Integer ids and
 * amounts are turned into strings with toString before they reach PageManager or ElementManager;
 * for example, movieId 42 becomes "42".
 */
package cn.belrafen.cinema.pumpkin_log.ticket_stub

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 *  电影票根埋点
 */
object TicketStubLogManager {
    //C0236 电影票根返回按钮
    fun ticketStubClickBack(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0549(),
            PageManager.P0549()
        )
    }

    //C1361 电影票根从详情进入首页
    fun detailToTicketStubHome(movieId: Int){
        // The same movie id string builds both the P0066 starting page and the E0006 element, so
        // the record links the P0066 page to the P0549 target.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1361",
            PageManager.P0066(movieId.toString()),
            PageManager.P0549(),
            ElementManager.E0006(movieId.toString())
        )
    }

    //C1362 电影票根规则
    fun ticketStubClickRule(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1362",
            PageManager.P0549(),
            PageManager.P0550()
        )
    }

    //C1363 电影票根未观看点击去播放
    fun ticketStubClickUnViewToPlayer(movieId: Int){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1363",
            PageManager.P0549(),
            PageManager.P0016(),
            ElementManager.E0006(movieId.toString())
        )
    }

    //C1365 电影票根领取成功后去播放
    fun ticketStubClickPlayToPlayer(movieId: Int){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1365",
            PageManager.P0549(),
            PageManager.P0016(),
            ElementManager.E0006(movieId.toString())
        )
    }

    //C1364 电影票根已观看点击领取
    fun ticketStubClickReceiveSuccess(movieId: Int){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1364",
            PageManager.P0549(),
            PageManager.P0552(),
            ElementManager.E0006(movieId.toString())
        )
    }

    //C1366 电影票根点击去支付
    fun ticketToVodOnlyPay(movieId: Int){
        // ticketToVodOnlyPay and ticketToVodPayAndSeeds both send C1366 from P0549 with the movie
        // id; only the target page differs, P0554 here and P0555 in the next function.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1366",
            PageManager.P0549(),
            PageManager.P0554(),
            ElementManager.E0006(movieId.toString())
        )
    }
    /**
     * Same C1366 record as ticketToVodOnlyPay but targeting P0555, the page that the
     * vodPayAndSeeds functions below use as their starting page.
     */
    fun ticketToVodPayAndSeeds(movieId: Int){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1366",
            PageManager.P0549(),
            PageManager.P0555(),
            ElementManager.E0006(movieId.toString())
        )
    }


    //C1367 电影票根点击查看纪念票
    fun ticketStubClickToCommemorativeTicket(ticket_stub_no: String,ticket_stub_position: String,movie_id: String){
        // All three values are already strings and go to E0901 unchanged, in the order stub
        // number, position, movie id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1367",
            PageManager.P0549(),
            PageManager.P0551(),
            ElementManager.E0901(ticket_stub_no,ticket_stub_position,movie_id)
        )
    }


    //C0366 电影票根点击分享，打开分享弹窗
    fun ticketStubClickShare(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0366",
            PageManager.P0549(),
            PageManager.P0553()
        )
    }

    //C0012 电影票根分享弹窗关闭
    fun clickShareClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0553(),
            PageManager.P0549()
        )
    }


    //C1369 电影票根分享弹窗分享类型
    fun clickShareTypeBtn(share_button_type: String,address: String){
        // Both share_button_type and address go to the E0902 element; the record returns from the
        // P0553 share dialog to P0549.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1369",
            PageManager.P0553(),
            PageManager.P0549(),
            ElementManager.E0902(share_button_type,address)
        )
    }

    //C0012 电影票根只付费弹窗关闭
    fun vodOnlyPayClickClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0554(),
            PageManager.P0549()
        )
    }

    //C0288 电影票根只付费弹窗屏幕清洁
    fun vodOnlyPayClickClean(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0288",
            PageManager.P0554(),
            PageManager.P0549()
        )
    }

    //C0872 电影票根只付费支付
    fun vodOnlyPayClickPay(product_price: String?,movie_id: Int){
        // product_price is nullable and is converted with toString, so a null price reaches E0903
        // as the text "null" rather than an empty string; movie_id 7 reaches it as "7".
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0872",
            PageManager.P0554(),
            PageManager.P0556(),
            ElementManager.E0903(product_price.toString(),movie_id.toString())
        )
    }


    //C1370 电影票根支付加种子获取种子
    fun vodPayAndSeedsClickGetSeeds(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1370",
            PageManager.P0555(),
            PageManager.P0024()
        )
    }

    //C0012 电影票根支付加种子关闭
    fun vodPayAndSeedsClickClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0555(),
            PageManager.P0549()
        )
    }

    //C1371 电影票根支付加种子切换支付方法
    fun vodPayAndSeedsClickSeedsPay(spend_num: Int,movie_id: Int){
        // spend_num and movie_id are both Int and are turned into strings for E0905, so spend_num
        // 30 is sent as "30".
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1371",
            PageManager.P0555(),
            PageManager.P0549(),
            ElementManager.E0905(spend_num.toString(),movie_id.toString())
        )
    }

    //C1372 电影票根支付加种子支付
    fun vodPayAndSeedsClickPayPay(product_price: String?,movie_id: Int){
        // Builds the same E0903 element as vodOnlyPayClickPay, including the "null" text for a
        // null price, but with code C1372 from P0555.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1372",
            PageManager.P0555(),
            PageManager.P0556(),
            ElementManager.E0903(product_price.toString(),movie_id.toString())
        )
    }

    //C0012 电影票根选择支付方式关闭
    fun vodPayChooseClickClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0556(),
            PageManager.P0549()
        )
    }

    //C1373 电影票根选择支付方式支付
    fun vodPayChooseClickPay(product_price: String,movie_id: Int,playlet_pay_type: String){
        // product_price is already a non-null String, so its toString returns the same text;
        // playlet_pay_type is passed through as the third element value.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1373",
            PageManager.P0556(),
            PageManager.P0556(),
            ElementManager.E0904(product_price.toString(),movie_id.toString(),playlet_pay_type)
        )
    }

    //C1375 电影票根切换tab按钮
    fun ticketStubClickTab(ticket_stub_position: String){
        // Tab switches stay on P0549 for both pages, so only ticket_stub_position in E0906 shows
        // which tab was chosen.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1375",
            PageManager.P0549(),
            PageManager.P0549(),
            ElementManager.E0906(ticket_stub_position)
        )
    }
}
