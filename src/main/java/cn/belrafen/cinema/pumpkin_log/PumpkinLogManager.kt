/*
 * Turns user actions across the app's screens into analytics events. Each method optionally builds
 * a string map and passes setActionLog on the shared VCLogGlobal instance five things: an action
 * kind ("CLICK" or "MOVE"), an event code, two page values from PageManager, and that map or null.
 * The class keeps no state, so its methods can be called in any order and on any instance. Every
 * map holds an "element_id" entry plus one or two values supplied by the caller. Several methods
 * share an event code and differ only in their page arguments or map contents.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

class PumpkinLogManager {

    //首页浏览滚动
    fun homePageScroll() {
        // A "MOVE" event that passes the same home-page value as both page arguments and sends no
        // map.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE", "C0363",
            PageManager.P0537(), PageManager.P0537(), null
        )
    }

    //首页-孩子年龄结果点击兴趣不大
    fun homeClickNoInteresting() {
        // The home-page click events that follow all pass P0537 first. This one passes P0100
        // second, which is the value the update-page events below pass first.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1334",
            PageManager.P0537(), PageManager.P0100(), null
        )
    }

    //首页轮播图点击跳转详情
    fun homeClickImageToDetail() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0418",
            PageManager.P0537(), PageManager.P0534(), null
        )
    }

    //首页点击立即播放
    fun homeClickPlayBtn() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0048",
            PageManager.P0537(), PageManager.P0534(), null
        )
    }

    //首页点击收藏电影
    fun homeClickCollectMovie() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0426",
            PageManager.P0537(), PageManager.P0534(), null
        )
    }

    //首页点击马上支付
    fun homeClickGoPay() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1038",
            PageManager.P0537(), PageManager.P0086(), null
        )
    }

    //更新页-跳往webview活动页
    fun renewClickJumpWebActivity(activity_id: String) {
        // The map allows null values, but both entries here come from non-null parameters, so no
        // null is ever stored.
        val map = HashMap<String, String?>()
        map["element_id"] = "E0886"
        map["activity_id"] = activity_id
        // renewClickWantMovieToDetail and clickToDetail also send C0053. This event differs from
        // them in its element_id (E0886), its activity_id key and its second page value.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0053",
            PageManager.P0100(), PageManager.P0092(), map
        )
    }

    //更新页-点击想看列表电影跳转详情
    fun renewClickWantMovieToDetail(movie_id: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0006"
        map["movie_id"] = movie_id
        // movie_id is used twice: as a map entry and as the argument to P0066. The second page
        // value therefore changes with the movie.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0053",
            PageManager.P0100(), PageManager.P0066(movie_id), map
        )
    }

    //更新页-跳转想看列表
    fun jumpToWantMovie() {
        // clickToWantMovie sends the same C1479 code. The two differ only in their first page
        // argument: P0100 here, P0445 there.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1479",
            PageManager.P0100(), PageManager.P0612(), null
        )
    }

    //想看列表页-列表item跳转详情
    fun wantMovieListJumpMovieDetail(movie_id: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0954"
        map["movie_id"] = movie_id
        // P0612 comes first here, while clickDeleteWantMovie passes the same P0612 value as both
        // page arguments.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1480",
            PageManager.P0612(), PageManager.P0066(movie_id), map
        )
    }

    //想看列表页-删除pop按钮
    fun clickDeleteWantMovie(request_film_str: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0953"
        map["request_film_str"] = request_film_str
        // Both page arguments are the same P0612 value, and request_film_str is passed through
        // unchanged.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0238",
            PageManager.P0612(), PageManager.P0612(), map
        )
    }

    //点击上报到后台：本地无搜索结果 直接上报到后台的 按钮 跳转填写名称弹窗
    fun clickToWantMovie() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1479",
            PageManager.P0445(), PageManager.P0612(), null
        )
    }

    //想看列表页-点击返回
    fun wantMovieClickBack() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0612(), PageManager.P0245(), null
        )
    }

    //影片搜索页-点击搜索全网
    fun clickSearchALlNet() {
        // emptyClickSearchAllNet also sends C1477. Only the first page argument tells the normal
        // case (P0612) from the empty-result case (P0614).
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1477",
            PageManager.P0612(), PageManager.P0469(), null
        )
    }

    //影片搜索页-空结果点击搜索全网
    fun emptyClickSearchAllNet() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1477",
            PageManager.P0614(), PageManager.P0469(), null
        )
    }

    //需要自定义的webview左上角“更多”展示方式弹出：点击打开“AI导演”
    fun webviewClickOpenExplore(url: String) {
        // The page value is fetched once and reused for both page arguments, so both receive the
        // same object.
        val page = PageManager.P0403()
        val map = HashMap<String, String?>()
        // All four webview menu methods send element_id E0962 and put the url under the same key.
        // Only the event code tells them apart: C1495, C1497, C1494 or C1496.
        map["element_id"] = "E0962"
        map["url"] = url
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1495",
            page,
            page, map
        )
    }

    // 需要自定义的webview左上角“更多”展示方式弹出：点击刷新页面
    fun webviewClickCloseBottomMenu(url: String) {
        val page = PageManager.P0403()
        val map = HashMap<String, String?>()
        map["element_id"] = "E0962"
        map["url"] = url
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1497",
            page,
            page, map
        )
    }

    // 需要自定义的webview左上角“更多”展示方式弹出：点击复制链接
    fun webviewClickCopyLink(url: String) {
        val page = PageManager.P0403()
        val map = HashMap<String, String?>()
        map["element_id"] = "E0962"
        map["url"] = url
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1494",
            page,
            page, map
        )
    }

    //需要自定义的webview左上角“更多”展示方式弹出：点击“更多”
    fun webviewClickMenuMore(url: String) {
        val page = PageManager.P0403()
        val map = HashMap<String, String?>()
        map["element_id"] = "E0962"
        map["url"] = url
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1496",
            page,
            page, map
        )
    }

    // 影片搜索页-搜索全网跳转webview
    fun clickToWebviewOnAiSearch(url: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0956"
        // The url goes under the jump_url key, unlike the webview menu events, which use url.
        map["jump_url"] = url
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1499",
            PageManager.P0469(), PageManager.P0615(), map
        )
    }

    //搜索结果：点击播放
    fun clickScorePlay(movie_id: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0694"
        map["movie_id"] = movie_id
        // The first page argument is P0623, the same value used by every search-result event down
        // to scoreResultMove.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0563",
            PageManager.P0623(), PageManager.P0016(), map
        )
    }

    //搜索结果：按钮点击到电影详情
    fun clickToDetail(movie_id: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0006"
        map["movie_id"] = movie_id
        // This sends the same code, element_id and P0066(movie_id) target as
        // renewClickWantMovieToDetail. Only the first page argument (P0623 versus P0100) separates
        // the two.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0053",
            PageManager.P0623(), PageManager.P0066(movie_id), map
        )
    }

    //搜索结果：点击收藏
    fun clickScoreCollect(movie_id: String, sheet_status: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0172"
        map["movie_id"] = movie_id
        map["sheet_status"] = sheet_status
        // homeClickCollectMovie also sends C0426, but it sends no map and uses the home page
        // values. Here sheet_status is forwarded exactly as the caller gives it.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0426",
            PageManager.P0623(), PageManager.P0623(), map
        )
    }

    /**
     * "搜索结果：移动滑动条"
     * 类型：MOVE
     *
     * @param score_value "参数5（score_value）：评分数值
     * （根据滑动条实时更新）"
     */
    fun moveRuler(score_value: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0964"
        map["score_value"] = score_value
        // Each call forwards one score_value as given. Nothing here skips repeated slider updates,
        // so every call reaches setActionLog.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE", "C1500",
            PageManager.P0623(), PageManager.P0623(), map
        )
    }

    /**
     * 搜索结果：滑滑评分结果面板
     * 类型：MOVE  C1501
     *
     * @param sliding_mode 参数：sliding_mode(滑动方式)
     */
    fun scoreResultMove(sliding_mode: String) {
        val map = HashMap<String, String?>()
        map["element_id"] = "E0965"
        map["sliding_mode"] = sliding_mode
        // Like moveRuler, this is a "MOVE" event with P0623 on both sides. The element_id (E0965)
        // and the sliding_mode key distinguish it.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE", "C1501",
            PageManager.P0623(), PageManager.P0623(), map
        )
    }

    /**
     * "影片搜索：跳转极简搜索"
     */
    fun clickDSOnSearchResult() {
        // clickDSOnHotSearch also sends C1498, but this method sends no map. The first page
        // argument (P0005 versus P0235) separates the two entry points.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1498",
            PageManager.P0005(), PageManager.P0469(), null
        )
    }

    /**
     * "影片搜索：搜索下面的热搜按钮-点击跳转极简搜索"
     *
     * @param search_key_word 参数2（search_key_word）：搜索内容
     */
    fun clickDSOnHotSearch(search_key_word: String) {
        // Unlike the other maps, this one's value type is non-null. search_key_word is stored
        // unchanged, even when it is empty.
        val map = HashMap<String, String>()
        map["element_id"] = "E0963"
        map["search_key_word"] = search_key_word
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1498",
            PageManager.P0235(), PageManager.P0469(), map
        )
    }
}
