/*
 * Logs user actions around nearby-people matching and watching together, on the home, nearby, map,
 * video-detail and player pages. Each function makes one setActionLog call on
 * VCLogGlobal.getInstance(). The call carries an action type, an event code, a source and a target
 * page value, and either an ElementManager element or null. The object holds no state, and the
 * functions don't depend on call order. Several event codes are reused from different pages, so
 * the page pair is what tells those calls apart.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import java.util.HashMap

/**
 * desc   : 同地
 */
object NearbyPeopleLogManager {

    /**
     * 首页-同地-更多
     */
    fun buriedNearbyHomeMore() {
        // Every function here that takes no arguments passes null as the element. The two scroll
        // functions do the same.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1204", PageManager.P0001(),
                PageManager.P0482(), null)
    }

    /**
     * 关闭地理位置弹窗
     */
    fun buriedNearbyLocationClose() {
        // This shares code C0012 with buriedNearbyDetailLocationClose. Only the source page
        // differs (P0489 here, P0491 there), and both use P0482 as the target.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0489(),
                PageManager.P0482(), null)
    }

    /**
     * 关闭详情页的地理位置弹窗
     */
    fun buriedNearbyDetailLocationClose() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0491(),
                PageManager.P0482(), null)
    }

    /**
     * 视频详情页-一起同看
     */
    fun buriedNearbyDetailWatchTogether(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) {
        // Code C1205 and the same E0817 element are used by four watch-together functions, which
        // differ only in their page pair: detail P0491, home P0001, nearby P0482 and player list
        // P0483, each used as both source and target.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1205", PageManager.P0491(),
                PageManager.P0491(), ElementManager.E0817(distance, other_user_id, movie_id, pk_user_id, channel_id))
    }

    /**
     * 首页-同地-开启定位
     */
    fun buriedNearbyHomeStartLocation() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1203", PageManager.P0001(),
                PageManager.P0482(), null)
    }

    /**
     * 首页-一起同看
     */
    fun buriedNearbyHomeWatchTogether(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1205", PageManager.P0001(),
                PageManager.P0001(), ElementManager.E0817(distance, other_user_id, movie_id, pk_user_id, channel_id))
    }

    /**
     * 一起看弹窗-关闭-首页等待界面
     */
    fun buriedNearbyHomeWatchTogetherClose(targetPage: Map<String, String?>, other_user_id: String, movie_id: String) {
        // The target page comes from the caller rather than PageManager. E0818 receives movie_id
        // before other_user_id, the opposite of this function's parameter order.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1214", PageManager.P0488(),
                targetPage, ElementManager.E0818(movie_id, other_user_id))
    }

    /**
     * 一起看弹窗-取消-首页等待界面
     */
    fun buriedNearbyHomeWatchTogetherCancel(targetPage: Map<String, String?>, other_user_id: String, movie_id: String) {
        // This has the same shape as the close call above but uses code C1215. The C1214 and C1215
        // pair is also used by the player waiting-dialog close and cancel functions.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1215", PageManager.P0488(),
                targetPage, ElementManager.E0818(movie_id, other_user_id))
    }

    /**
     * 地理位置
     * 地图页
     */
    fun buriedNearbyMap() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1207", PageManager.P0482(),
                PageManager.P0484(), null)
    }

    /**
     * 地理位置页
     */
    fun buriedNearbyLocation() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1217", PageManager.P0482(),
                PageManager.P0484(), null)
    }

    /**
     * 同地弹窗
     */
    fun buriedNearbyMore() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1209", PageManager.P0482(),
                PageManager.P0482(), null)
    }

    /**
     * 头像
     */
    fun buriedNearbyPeopleAvatar(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) {
        // Avatar taps log C1206 from the nearby page P0482 with P0491 as the target. P0491 is the
        // page that buriedNearbyDetailWatchTogether and buriedNearbyDetailLocationClose log from.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1206", PageManager.P0482(),
                PageManager.P0491(), ElementManager.E0817(distance, other_user_id, movie_id, pk_user_id, channel_id))
    }

    /**
     * 真实地理位置
     */
    fun buriedNearbyRealLocation() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1211", PageManager.P0482(),
                PageManager.P0482(), null)
    }

    /**
     * 同地页滑动
     */
    fun buriedNearbyScroll(isDown: Boolean) {
        // isDown chooses the action type: true sends DOWN and false sends UP. Code C1224 is shared
        // with buriedNearbyPlayerList, which logs on P0483 instead of P0482.
        VCLogGlobal.getInstance().setActionLog(if (isDown) "DOWN" else "UP", "C1224", PageManager.P0482(),
                PageManager.P0482(), null)
    }

    /**
     * 同步播放
     */
    fun buriedNearbySynchronize(enable_together_watch_status: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1212", PageManager.P0489(),
                PageManager.P0489(), ElementManager.E0816(enable_together_watch_status))
    }

    /**
     * 系统位置
     */
    fun buriedNearbyToSystemLocation() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1228", PageManager.P0489(),
                PageManager.P0482(), null)
    }

    /**
     * 一起同看
     */
    fun buriedNearbyWatchTogether(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1205", PageManager.P0482(),
                PageManager.P0482(), ElementManager.E0817(distance, other_user_id, movie_id, pk_user_id, channel_id))
    }

    /**
     * 同地列表滑动
     */
    fun buriedNearbyPlayerList(isDown: Boolean) {
        VCLogGlobal.getInstance().setActionLog(if (isDown) "DOWN" else "UP", "C1224", PageManager.P0483(),
                PageManager.P0483(), null)
    }

    /**
     * 打开同地列表
     */
    fun buriedNearbyPlayerOpenList() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1213", PageManager.P0016(),
                PageManager.P0483(), null)
    }

    /**
     * 点击同步
     */
    fun buriedNearbyPlayerSync(enable_together_watch_status: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1212", PageManager.P0483(),
                PageManager.P0483(), ElementManager.E0816(enable_together_watch_status))
    }

    /**
     * 点击关闭
     */
    fun buriedNearbyPlayerWaitClose(movie_id: String, other_user_id: String) {
        // Close logs P0016 as its target, as buriedNearbyPlayerWaitingDialogSpaceClick does. The
        // cancel function below keeps P0483 as both source and target.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1214", PageManager.P0483(),
                PageManager.P0016(), ElementManager.E0818(movie_id, other_user_id))
    }

    /**
     * 点击取消
     */
    fun buriedNearbyPlayerWaitingCancel(movie_id: String, other_user_id: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1215", PageManager.P0483(),
                PageManager.P0483(), ElementManager.E0818(movie_id, other_user_id))
    }

    /**
     * 点击空白处取消
     */
    fun buriedNearbyPlayerWaitingDialogSpaceClick() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1216", PageManager.P0483(),
                PageManager.P0016(), null)
    }

    /**
     * 点击一起同看
     */
    fun buriedNearbyPlayerWatchTogether(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1205", PageManager.P0483(),
                PageManager.P0483(), ElementManager.E0817(distance, other_user_id, movie_id, pk_user_id, channel_id))
    }

    /**
     * 取消
     */
    fun buriedSelectedMapCancel() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0288", PageManager.P0484(),
                PageManager.P0482(), null)
    }

    /**
     * 发送
     */
    fun buriedSelectedMapSend(country: String, province: String, district: String, latitude: String, longitude: String) {
        // The five location strings go to E0819 in the order they are received.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1218", PageManager.P0484(),
                PageManager.P0482(), ElementManager.E0819(country, province, district, latitude, longitude))
    }

    /**
     * 同意一起看
     */
    fun buriedNearbyPlayerWatchTogether(targetPage: HashMap<String, String>, other_user_id: String, movie_id: String, is_agree: String, channel_id: String) {
        // This overloads the five-String buriedNearbyPlayerWatchTogether above, and Kotlin picks
        // it when the first argument is a java.util.HashMap. The caller's map is passed as both
        // the source and the target page. The element is built by E0825 from movie_id,
        // other_user_id, is_agree and channel_id.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1231", targetPage,
                targetPage, ElementManager.E0825(movie_id, other_user_id, is_agree, channel_id))
    }

    /**
     * 同地匹配开关
     */
    fun buriedNearbyLocationToggle(enable_location_status: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1227", PageManager.P0489(),
                PageManager.P0489(), ElementManager.E0824(enable_location_status))
    }

    /**
     * 授权
     */
    fun buriedNearbyLocationPermission() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1210", PageManager.P0482(),
                PageManager.P0482(), null)
    }

    /**
     * 播放页同地提醒
     */
    fun buriedPlayerNearbyRemind() {
        // This function and buriedPlayerNearbySynchronize below each log one page as both source
        // and target and pass no element.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1230", PageManager.P0322(),
                PageManager.P0322(), null)
    }

    /**
     * 播放页同步播放
     */
    fun buriedPlayerNearbySynchronize() {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1229", PageManager.P0016(),
                PageManager.P0016(), null)
    }

}
