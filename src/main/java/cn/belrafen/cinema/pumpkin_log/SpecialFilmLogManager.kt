/*
 * Builds and sends click and scroll action logs for the topic-film list and detail screens through
 * VCLogGlobal. Each method looks up page-id maps from PageManager and may wrap its arguments in an
 * ElementManager element. It then makes one setActionLog call with an action name, a case code,
 * two page arguments, and the element or null. The object keeps no state of its own, and its
 * methods need no particular call order.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 专题影片日志管理器
 */
object SpecialFilmLogManager {

    /**
     * 首页专题页头图点击（跳转至专题影片详情）
     *  case C1246
     */
    fun buriedHomeToSpecialFilmDetail(column_id: String, column_name: String) {
        // The home page map fills the first page slot and P0496 the second;
        // buriedSpecialFilmDetail sends the same E0834 element but with case C1247 and P0495 in
        // the first slot.
        val mainPageId = PageManager.P0001()
        val currentPageId = PageManager.P0496()
        val e0834 = ElementManager.E0834(column_id, column_name)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1246", mainPageId, currentPageId, e0834)
    }

    /**
     * 专题影片入口预约事件
     *  case C0334
     */
    fun buriedSpecialFilmBooking(subscribe_status: Int, movieId: String?) {
        val pageId = PageManager.P0496()
        // The Int status is sent as text, so 1 becomes "1"; a null movieId is sent as an empty
        // string rather than as null.
        val e0938 = ElementManager.E0938(subscribe_status.toString(), movieId ?: "")
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0334", pageId, pageId, e0938)
    }

    /**
     * 专题页入口头图点击事件(点击后进入专题详情页)
     *  case C1247
     */
    fun buriedSpecialFilmDetail(column_id: String, column_name: String) {
        val comePageId = PageManager.P0495()
        val currentPageId = PageManager.P0496()
        val e0834 = ElementManager.E0834(column_id, column_name)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1247", comePageId, currentPageId, e0834)
    }

    /**
     * 专题页入口返回按钮点击事件
     *  case C0236
     */
    fun buriedSpecialFilmDetailBack(targetPage: HashMap<String, String?>) {
        val currentPageId = PageManager.P0496()
        // The caller supplies the second page map and no element is attached;
        // buriedSpecialFilmDetailClose builds the same call with only the case code changed to
        // C0012.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0236", currentPageId, targetPage, null)
    }

    /**
     * 专题页入口右上角UI点击事件
     *  case C0012
     */
    fun buriedSpecialFilmDetailClose(targetPage: HashMap<String, String?>) {
        val currentPageId = PageManager.P0496()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", currentPageId, targetPage, null)
    }

    /**
     * 专题页入口列表上下滑动事件
     *  case C1247
     */
    fun buriedSpecialFilmList(isDown: Boolean) {
        // Both page slots receive P0495; isDown true sends "DOWN" and false sends "UP". This
        // shares case C1247 with the header click, so the action name and the missing element are
        // what set the two apart.
        val currentPageId = PageManager.P0495()
        val currentPageId1 = PageManager.P0495()
        VCLogGlobal.getInstance().setActionLog(if (isDown) "DOWN" else "UP", "C1247", currentPageId, currentPageId1, null)
    }

    /**
     * 专题页入口列表返回按钮点击事件
     *  case C0236
     */
    fun buriedSpecialFilmListBack(targetPage: HashMap<String, String?>) {
        val currentPageId = PageManager.P0495()
        // This is the same shape as buriedSpecialFilmDetailBack, with P0495 in the first slot, so
        // both back events share C0236 and differ only by page.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0236", currentPageId, targetPage, null)
    }

    /**
     * 专题页入口点击"更多"事件
     *  case C1245
     */
    fun buriedSpecialFilmMore(tem_id: String, tem_name: String) {
        val mainPageId = PageManager.P0001()
        val currentPageId = PageManager.P0495()
        val e0833 = ElementManager.E0833(tem_id, tem_name)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1245", mainPageId, currentPageId, e0833)
    }

    /**
     * 专题页入口详情页上下滑动事件
     *  case C1248
     */
    fun buriedSpecialFilmDetail(isDown: Boolean) {
        // This overload of buriedSpecialFilmDetail takes a Boolean, so a call with two Strings
        // resolves to the header-click version instead; it logs C1248 with P0496 in both slots.
        val currentPageId = PageManager.P0496()
        val currentPageId1 = PageManager.P0496()
        VCLogGlobal.getInstance().setActionLog(if (isDown) "DOWN" else "UP", "C1248", currentPageId, currentPageId1, null)
    }

    /**
     * 专题影片手动播放触发
     *  case C0228
     */
    fun buriedSpecialFilmPlay(movie_id: String) {
        val currentPageId = PageManager.P0496()
        // Unlike the play/pause event, this call puts P0016 in the second slot rather than P0496.
        val currentPageId1 = PageManager.P0016()
        val e0006 = ElementManager.E0006(movie_id)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0228", currentPageId, currentPageId1, e0006)
    }

    /**
     * 专题影片播放/暂停触发
     *  case C1249
     */
    fun buriedSpecialFilmPlayOrPause(movie_id: String, movie_name: String, is_play: String) {
        val currentPageId = PageManager.P0496()
        val currentPageId1 = PageManager.P0496()
        // is_play is passed through as the caller's String, without conversion.
        val e0835 = ElementManager.E0835(movie_id, movie_name, is_play)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1249", currentPageId, currentPageId1, e0835)
    }

    /**
     * 专题影片入口电影票点击事件
     *  case C0337
     */
    fun buriedSpecialFilmSheet(movie_id: String, sheet_status: String) {
        val currentPageId = PageManager.P0496()
        val currentPageId1 = PageManager.P0496()
        val e0172 = ElementManager.E0172(movie_id, sheet_status)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0337", currentPageId, currentPageId1, e0172)
    }

    /**
     * 专题影片跳转至影片详情事件
     * case C1250
     */
    fun buriedSpecialFilmToMovieDetail(movie_id: String) {
        val currentPageId = PageManager.P0496()
        // P0066 is built from movie_id, so the second page map varies per film; no element is
        // attached.
        val currentPageId1 = PageManager.P0066(movie_id)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1250", currentPageId, currentPageId1, null)
    }

    /**
     * 专题影片开关声音事件
     *  case C1037
     */
    fun buriedSpecialFilmVoice(sound_is_on: Int) {
        val currentPageId = PageManager.P0496()
        val currentPageId1 = PageManager.P0496()
        // sound_is_on goes to E0707 as an Int, whereas buriedSpecialFilmBooking converts its
        // status to a String first.
        val e0707 = ElementManager.E0707(sound_is_on)
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1037", currentPageId, currentPageId1, e0707)
    }

}
