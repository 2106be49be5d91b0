/*
 * Records user actions on the AI assistant screens as analytics events, with one method for each
 * tracked interaction. Each method gets the shared VCLogGlobal instance and calls setActionLog
 * once. The call passes an action type, an event code, a source page and a destination page from
 * PageManager, and sometimes an element map from ElementManager. The object holds no state, so its
 * methods can be called in any order. Several event codes are reused, and those events differ only
 * by page, action type or element data.
 */
package cn.belrafen.cinema.pumpkin_log.ai

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import java.util.HashMap

//AI助手


object AiAssistantLogManager {

    /**
     * Logs code C0012 from P0536 to P0469 with a null element. buriedRenewDialogClose reuses C0012
     * for the same destination from P0534.
     */
    fun buriedToCloseDialog() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0536(), PageManager.P0469(), null)
    }

    fun buriedToAIAssistant() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1260", PageManager.P0469(), PageManager.P0469(), null)
    }

    fun buriedAIAssistantToyFilmBottomDialog(session_id: String?, message_id: String?) {
        // Kotlin's toString on a null String? returns the text "null", so a missing session_id or
        // message_id reaches E0885 as that text instead of null.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1337", PageManager.P0469(), PageManager.P0536(), ElementManager.E0885(session_id.toString(), message_id.toString()))
    }

    /**
     * 影穿AI页面-影穿首页片单-电影海报点击 C1264
     */
    fun buriedAIAssistantClickPosterToDetail(movie_id: String) {
        // C1264 is shared with buriedAIAssistantClickPosterToPlayer, buriedAIAssistantToCloud and
        // buriedSearchMovieList, and each logs a different destination. Here the destination is
        // P0066, built from the same movie_id as the element map.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1264", PageManager.P0536(), PageManager.P0066(movie_id), ElementManager.E0006(movie_id))
    }

    /**
     * 影穿AI页面-影穿首页片单-电影海报点击 C1264
     */
    fun buriedAIAssistantClickPosterToPlayer(movie_id: String) {
        // Same code, source and element as the detail variant, but the destination P0007 takes no
        // movie id.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1264", PageManager.P0536(), PageManager.P0007(), ElementManager.E0006(movie_id))
    }

    /**
     * 影穿AI页面-影穿首页片单-引导点击 C1263
     * ai页面-电影海报模块  跳转影穿新版首页
     */
    fun buriedAIAssistantToAI() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1263", PageManager.P0469(), PageManager.P0469(), null)
    }

    /**
     * ai页面-电影海报模块  跳转网盘
     */
    fun buriedAIAssistantToCloud(terminal_code: String, terminal_code_url: String) {
        // E0808 gets the terminal code and its URL, the same builder used by buriedFloatingCloud
        // and reportAiAssistantPageClickAiAvatar.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1264", PageManager.P0536(), PageManager.P0339(), ElementManager.E0808(terminal_code, terminal_code_url))
    }

    /**
     * ai页面切换模式
     */
    fun buriedAIAssistantSwitchMode() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0224", PageManager.P0469(), PageManager.P0228(), null)
    }

    /**
     * 影穿首页到搜索
     */
    fun buriedSearchGuideClick() {
        // Uses the four-argument overload, so no element map is passed. The source is P0611, not
        // the P0469 that most methods here use.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1134", PageManager.P0611(), PageManager.P0004())
    }

    fun buriedClickForFilm(search_key_word: String) {
        // Both buriedClickForFilm overloads log code C0360. This one logs a CLICK with the
        // keyword, and the no-argument one logs SHOW_CONTENT toward P0566 with no element.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0360", PageManager.P0469(), PageManager.P0469(), ElementManager.E0185(search_key_word))
    }

    fun buriedClickForFilm() {
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT", "C0360", PageManager.P0469(), PageManager.P0566(), null)
    }

    fun buriedSearchMovieList(movieId: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1264", PageManager.P0469(), PageManager.P0016(), ElementManager.E0006(movieId))
    }


    fun buriedFloatingClickPosterToDetail(movie_id: String) {
        // C1338 starts from P0469, while the C1264 poster methods start from P0536.
        // buriedShowFloatingPoster logs C1338 again as SHOW_CONTENT.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1338", PageManager.P0469(), PageManager.P0066(movie_id), ElementManager.E0006(movie_id))
    }

    fun buriedFloatingClickPosterToPlayer(movie_id: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1338", PageManager.P0469(), PageManager.P0007(), ElementManager.E0006(movie_id))
    }

    fun buriedChooseTimbre(voice_name: String, voice_type: String) {
        // This event stays on P0565, while buriedSetDefaultTimbre (C1392) goes to P0469. Both send
        // voice_name and voice_type through E0921.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1391", PageManager.P0565(), PageManager.P0565(), ElementManager.E0921(voice_name, voice_type))
    }

    fun buriedCloseTimbre() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0492", PageManager.P0565(), PageManager.P0469(), null)
    }

    fun buriedSetDefaultTimbre(voice_name: String, voice_type: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1392", PageManager.P0565(), PageManager.P0469(), ElementManager.E0921(voice_name, voice_type))
    }

    fun buriedFloatingCloud(terminal_code: String, terminal_code_url: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1193", PageManager.P0469(), PageManager.P0339(), ElementManager.E0808(terminal_code, terminal_code_url))
    }

    //片单按钮展示
    fun buriedShowFloatingPoster() {
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT", "C1338", PageManager.P0469(), PageManager.P0469(), null)

    }

    fun buriedShowFloatingCloud() {
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT", "C1193", PageManager.P0469(), PageManager.P0469(), null)

    }

    //展示总开关是否打开
    fun buriedTimbreIsOn(timbre_is_on: Int) {
        // Both C1390 methods send the same E0920 flag and differ only in destination: P0469 here,
        // P0565 in buriedTimbreIsOnOpen.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1390", PageManager.P0469(), PageManager.P0469(), ElementManager.E0920(timbre_is_on))
    }

    //音色总开关打开
    fun buriedTimbreIsOnOpen(timbre_is_on: Int) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1390", PageManager.P0469(), PageManager.P0565(), ElementManager.E0920(timbre_is_on))
    }

    fun buriedDontOpenPush() {
        // C1393 and C1394 both go from P0566 to P0469 with no element, so only the code tells
        // buriedDontOpenPush from buriedOpenPush.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1393", PageManager.P0566(), PageManager.P0469(), null)
    }

    fun buriedOpenPush() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1394", PageManager.P0566(), PageManager.P0469(), null)
    }

    //声音开关
    fun buriedSoundIsOn(sound_is_on: Int) {
        // The Int goes to E0707 unchanged, and no check limits it to 0 or 1.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1037", PageManager.P0469(), PageManager.P0469(), ElementManager.E0707(sound_is_on))
    }

    fun buriedAiChatToH5Movie(jumpUrl: String) {
        // Both this method and buriedAiShowRenewDialog log C0231 with the URL from E0956. The
        // destination, P0615 or P0534, tells them apart.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0231", PageManager.P0469(), PageManager.P0615(), ElementManager.E0956(jumpUrl))
    }

    fun buriedAiShowRenewDialog(jumpUrl: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0231", PageManager.P0469(), PageManager.P0534(), ElementManager.E0956(jumpUrl))
    }

    fun buriedRenewDialogRecharge() {
        // Starts from P0534, the page that buriedAiShowRenewDialog logs as its destination.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0647", PageManager.P0534(), PageManager.P0086())
    }

    fun buriedRenewDialogClose() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0534(), PageManager.P0469())
    }

    /**
     * 影穿AI页面-搜索下的结果列表底部-跳转影穿AI页面-影穿AI按钮点击 C1190
     */
    fun reportSearchResultBottomToAiAssistantPage(search_info: String?) {
        // search_info goes to E0807 still nullable, unlike buriedAIAssistantToyFilmBottomDialog,
        // which first turns null into text.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1190",
            PageManager.P0005(),
            PageManager.P0469(),
            ElementManager.E0807(search_info)
        )
    }

    /**
     * 影穿AI页面-影穿AI页面点击-网盘点击跳转云盘所需数据 C1196
     */
    fun reportAiAssistantPageClickAiAvatar(
        terminal_code: String?,
        terminal_code_url: String?
    ) {
        // Both nullable values go to E0808 as they are, while buriedAIAssistantToCloud passes
        // non-null ones.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1196",
            PageManager.P0469(),
            PageManager.P0478(),
            ElementManager.E0808(terminal_code, terminal_code_url)
        )
    }

    /**
     * 影穿AI页面-停止生成-按钮点击 C1191
     */
    fun reportAiAssistantPageStopGenerate() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1191",
            PageManager.P0469(),
            PageManager.P0469()
        )
    }

    /**
     * 影穿AI页面-发送提问-按钮点击 C1169
     */
    fun reportClickSendAsk(ai_send_ask_content: String?) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1169",
            PageManager.P0469(),
            PageManager.P0469(),
            ElementManager.E0800(ai_send_ask_content)
        )
    }

    /**
     * 影穿AI页面-返回点击 C0236
     */
    fun reportClickTitleBack() {
        // C0236 is reused by reportCloudDiskResultListGoBack, which logs it from P0475 to P0475.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0469(),
            PageManager.P0004()
        )
    }

    /**
     * 电影详情-影穿AI引导-影穿AI按钮点击 C1168
     */
    fun reportClickToAiAssistantPage() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1168",
            PageManager.P0004(),
            PageManager.P0469()
        )
    }

    /**
     * 搜索页-结果页-AI按钮点击 C1173
     */
    fun reportSearchPageClickTry() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1173",
            PageManager.P0004(),
            PageManager.P0469()
        )
    }

    /**
     * 搜索页-搜索有结果展示 C1171
     */
    fun reportDownHistoryList() {
        // The only method that uses the DOWN action type.
        VCLogGlobal.getInstance().setActionLog("DOWN", "C1171", PageManager.P0469(), PageManager.P0469())
    }

    /**
     * 网盘搜索页-结果列表点击 C0860
     */
    fun reportCloudDiskResultToFriendHome(file_id: String?, pk_user_id: String?) {
        // Either id may be null, and both go to E0810 without a check.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0860",
            PageManager.P0475(),
            PageManager.P0351(),
            ElementManager.E0810(file_id, pk_user_id)
        )
    }

    /**
     * 网盘搜索页-返回点击 C0236
     */
    fun reportCloudDiskResultListGoBack() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0475(),
            PageManager.P0475()
        )
    }

    /**
     * 电影详情-影穿AI引导-影穿AI按钮点击 C1233
     */
    fun reportMovieDetailToAiAssistantPage(movie_id: Int) {
        // The Int is converted to text for each use, so for movie_id 42 both E0006 and P0066 get
        // "42".
        val elementBodyMap: HashMap<String, String?> = ElementManager.E0006(movie_id.toString())
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1233",
            PageManager.P0066(movie_id.toString()),
            PageManager.P0469(),
            elementBodyMap
        )
    }

}
