/*
 * Sends commemorative-ticket click records to VCLogGlobal.getInstance().setActionLog, with one
 * call per function and no state kept between calls. Each call fixes the action type to CLICK and
 * picks a code plus two PageManager pages. Ticket-specific values such as the stub number, face
 * shown, ticket type and movie id go only into an ElementManager element. Several functions share
 * a code, so the page pair is what tells them apart in the log.
 */
package cn.belrafen.cinema.pumpkin_log.ticket_stub

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object TicketLogManager {
    /**
     *    C0012点击取票界面弹窗关闭
     */
    fun buriedMovieTicketClose(){
        // C0012 is reused by four close functions in this object; this one is identified by going
        // from P0551 to P0549, while buriedMovieTicketTakeSuccessClose goes from P0552 to P0549.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0551(),
            PageManager.P0549()
        )
    }
    /**
     *    C0012 点击替换纪念票分享关闭按钮
     */
    fun buriedMovieTicketSharePageClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0557(),
            PageManager.P0551()
        )
    }
    /**
     *    C1376 点击替换纪念票切换开关
     */
    fun buriedMovieTicketListFlip(ticket_stub_no: String,movie_ticket_front_back:String,movie_ticket_type:String,movieId:String){
        // The three C1376 flip functions send identical E0910 elements and differ only in the page
        // passed twice: P0551 here, P0558 for the player and P0552 after a successful take.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1376",
            PageManager.P0551(),
            PageManager.P0551(),
            ElementManager.E0910(ticket_stub_no,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }
    /**
     *    C1376 点击替换纪念票切换开关
     */
    fun buriedMovieTicketPlayerFlip(ticket_stub_no: String,movie_ticket_front_back:String,movie_ticket_type: String,movieId:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1376",
            PageManager.P0558(),
            PageManager.P0558(),
            ElementManager.E0910(ticket_stub_no,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }
    /**
     *    C1376 点击取纪念票成功切换开关
     */
    fun buriedMovieTicketTakeSuccessFlip(ticket_stub_no: String,movie_ticket_front_back:String,movie_ticket_type: String,movieId:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1376",
            PageManager.P0552(),
            PageManager.P0552(),
            ElementManager.E0910(ticket_stub_no,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }
    /**
     *    C0012 点击取纪念票成功关闭按钮
     */
    fun buriedMovieTicketTakeSuccessClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0552(),
            PageManager.P0549()
        )
    }
    /**
     *    C1364 点击带走纪念票/继续播放
     */
    fun buriedMovieTicketPlayerTake(movieId: String){
        // C1364 is also sent by TicketStubLogManager.ticketStubClickReceiveSuccess, but from P0549
        // to P0552; here both pages are P0558 and only the movie id is attached.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1364",
            PageManager.P0558(),
            PageManager.P0558(),
            ElementManager.E0006(movieId)
        )
    }
    /**
     *    C1377 点击下载纪念票到手机
     */
    fun buriedMovieTicketDownload(ticket_stub_no: String,movie_ticket_front_back:String,movie_ticket_type:String,movieId:String){
        // Takes the same four values as the flip and share functions but wraps them in E0909
        // rather than E0910.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1377",
            PageManager.P0551(),
            PageManager.P0551(),
            ElementManager.E0909(ticket_stub_no,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }
    /**
     *    C0366点击分享纪念票按钮
     */
    fun buriedMovieTicketShare(ticket_stub_no: String,movie_ticket_front_back:String,movie_ticket_type:String,movieId:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0366",
            PageManager.P0551(),
            PageManager.P0557(),
            ElementManager.E0910(ticket_stub_no,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }
    /**
     *    C0267点击分享方式按钮
     */
    fun buriedMovieTicketShareType(ticket_stub_no: String,share_button_type: String,movie_ticket_front_back:String,movie_ticket_type:String,movieId:String){
        // share_button_type is the second argument here, between the stub number and the face
        // value, and E0911 receives the five values in that same order.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0267",
            PageManager.P0557(),
            PageManager.P0551(),
            ElementManager.E0911(ticket_stub_no,share_button_type,movie_ticket_front_back,movie_ticket_type,movieId)
        )
    }

    /**
     *   C0012 关闭视频片尾纪念票弹窗
     */
    fun buriedMovieTicketPlayerClose(dialog_close_type: String){
        // dialog_close_type is the only detail attached; the record goes from P0558 to P0016, the
        // reverse of the page pair in buriedOnMovieTicketTipClick.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0558(),
            PageManager.P0016(),
            ElementManager.E0914(dialog_close_type)
        )
    }

    /**
     * C1378 点击纪念票提示
     */
    fun buriedOnMovieTicketTipClick(ticket_stub_no: String,movie_ticket_type: String,movieId: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1378",
            PageManager.P0016(),
            PageManager.P0558(),
            ElementManager.E0913(ticket_stub_no,movie_ticket_type,movieId)
        )
    }
}
