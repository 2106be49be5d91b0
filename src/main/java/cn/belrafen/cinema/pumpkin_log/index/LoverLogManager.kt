/*
 * Reports actions on the 有我 screens to the shared VCLogGlobal instance. Each call passes an action
 * type (CLICK, MOVE, DOUBLE_CLICK or SHOW_CONTENT), an event code, a from page, a to page and an
 * element payload. Payloads come from ElementManager builders or a hand-built HashMap, or are
 * null. Before they reach the builders, nullable Int arguments are converted with ?.toString(),
 * and nullable string ids fall back to empty strings. No state is kept between calls, so the
 * methods can be called in any order.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.ScreenUtils

import java.util.HashMap

/**
 * 有我日志
 */
object  LoverLogManager {
    /**
     * 重试失败的情况下点击
     */
    fun clickRetryScreen(movie_id: String, type: String) {
        // The page value is built once and passed as both from and to, so the retry is logged as
        // staying on P0231.
        val map = PageManager.P0231()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1332",
                map, map,
                HashMap<String, String>().apply {
                    put("movie_id", movie_id)
                    put("element_id", "E0880")
                    put("screen_url_model", type)
                }
        )
    }

    /**
     * 点击播放暂停 --C0008
     */
    fun reportPlayStartOrPause(screenType: Int?, playStatus: Int) {
        // When screenType is null, ?.toString() passes null to E0550 rather than a string.
        // playStatus is always converted, so 1 becomes "1".
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0008",
                PageManager.P0322(), PageManager.P0322(),
                ElementManager.E0550(screenType?.toString(), playStatus.toString()))
    }

    /**
     * 播放页 点击完成 --C0012
     */
    fun reportSettingClickFinish() {
        // Several methods log code C0012 with E0549. They differ only in the from page: P0395
        // here, and P0324, P0398, P0397 and P0396 elsewhere. The from page is therefore what tells
        // these exits apart.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0395(), PageManager.P0322(),
                ElementManager.E0549())
    }

    /**
     * 进入 有我主页 进度视图 --C0015
     */
    fun reportClickProgressView(screenType: Int?) {
        // A null screenType reaches E0553 as null, not as the string "null".
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0015",
                PageManager.P0396(), PageManager.P0396(),
                ElementManager.E0553(screenType?.toString())
        )
    }

    /**
     * 拖动条 和快进视图滑动 进度  -C0015
     */
    fun reportVideoMoveProgress() {
        // The orientation is read from the application context at call time: landscape gives "1",
        // anything else gives "0". The code C0015 is shared with reportClickProgressView; the MOVE
        // action type tells the two apart.
        VCLogGlobal.getInstance().setActionLog(
                "MOVE", "C0015",
                PageManager.P0396(), PageManager.P0396(),
                ElementManager.E0552(if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0")
        )
    }

    /**
     * 双击播放和暂停  --C0801
     */
    fun reportPlayStartOrPauseClickDouble(screenType: Int?, playStatus: Int) {
        // Takes the same arguments as reportPlayStartOrPause, but is logged as DOUBLE_CLICK with
        // code C0801 and uses the E0559 builder.
        VCLogGlobal.getInstance().setActionLog(
                "DOUBLE_CLICK", "C0801",
                PageManager.P0322(), PageManager.P0322(),
                ElementManager.E0559(screenType?.toString(), playStatus.toString()))
    }

    /**
     * 界面显示选择想继续看选择信页面
     */
    fun reportChooseScenePageChoose() {
        // Opening the scene choice is logged from P0324 to P0322 with E0558. Closing it uses the
        // same pages but code C0012 and E0549.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0798",
                PageManager.P0324(), PageManager.P0322(),
                ElementManager.E0558()
        )
    }

    /**
     * 界面显示选择想继续看选择页面——上滑关闭
     * C0012
     */
    fun reportChooseScenePageClose() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0324(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 有我快进界面，点击陪你看别的电影
     * C0014
     */
    fun reportSwitchCurrSeries(movie_id: String?) {
        // A null movie id becomes an empty string. This shares code C0014 with reportSwitchSeries,
        // but here both pages are P0397, while that method logs a move to P0322.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0014",
                PageManager.P0397(), PageManager.P0397(),
                ElementManager.E0671(movie_id ?: "")
        )
    }

    /**
     * 说说有趣的事切换到有话聊聊界面
     */
    fun reportSwitchAudioToText(isOpenAudioToText: Boolean) {
        // The page is built once and reused as both from and to. The Boolean is handed to E0555
        // unchanged.
        val map = PageManager.P0395()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0795",
                map, map,
                ElementManager.E0555(isOpenAudioToText))
    }

    /**
     * 有话聊聊切换回说说有趣的事
     */
    fun reportSwitchAudio(isOpenAudio: Boolean) {
        // The flag goes to E0557 as given, and both pages are the single P0322 value.
        val map = PageManager.P0322()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0315",
                map, map,
                ElementManager.E0557(isOpenAudio)
        )

    }

    /**
     * 为他跳转回主页界面(点击结束等cp关闭)
     */
    fun reportClickForHimExitApp() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0800",
                PageManager.P0398(), PageManager.P0326(),
                ElementManager.E0549()
        )
    }

    /**
     * 为他界面跳转退出弹窗确定按钮
     * C0401
     */
    fun reportClickForHimExitAppSure() {
        // Codes C0401 and C0288 are each logged by two dialogs. The from page separates them
        // (P0326 here, P0325 for the signal dialog), and all four lead to P0322.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0401",
                PageManager.P0326(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 为他界面跳转退出弹窗取消按钮
     * C0288
     */
    fun reportClickForHimExitAppCancel() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0288",
                PageManager.P0326(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 射频信号弹窗确定按钮
     * C0401
     */
    fun reportExitChannelTipSure() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0401",
                PageManager.P0325(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 射频信号弹窗取消按钮
     * C0288
     */
    fun reportExitChannelTipCancel() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0288",
                PageManager.P0325(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 射频引导页点击退出按钮
     * C0799
     */
    fun reportExitChannelTip() {
        // Logged as a move from P0395 to P0325, which is the page the signal dialog's confirm and
        // cancel reports use as their from page.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0799",
                PageManager.P0395(), PageManager.P0325(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面点击选择想切换的镜头按钮
     * C0797
     */
    fun reportClickToChooseScenePage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0797",
                PageManager.P0395(), PageManager.P0324(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面点击切换播放界面按钮
     * C1002
     */
    fun reportClickToPlayProgressPage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1002",
                PageManager.P0395(), PageManager.P0396(),
                ElementManager.E0549()
        )
    }

    /**
     * 为他界面 切换替身头像
     * C1008
     */
    fun reportClickForHimReplaceSeat(other_user_id: String?) {
        // A null user id becomes an empty string. The E0672 payload is the same as in
        // reportClickToFriendInfo, but this event runs from P0398 to P0322 instead of from P0322
        // to P0398.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1008",
                PageManager.P0398(), PageManager.P0322(),
                ElementManager.E0672(other_user_id?:"")
        )
    }

    /**
     * 有话聊聊页面点击切换为他观影页面按钮
     * C1007
     */
    fun reportClickToFriendInfo(other_user_id: String?) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1007",
                PageManager.P0322(), PageManager.P0398(),
                ElementManager.E0672(other_user_id?:"")
        )
    }

    /**
     * 有话聊聊页面 为他观影页面 退出为他观影打点
     * C0012
     */
    fun reportFriendInfoClickFinish() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0398(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面点击切换切换音量设置页面按钮
     * C0031
     */
    fun reportClickToVolumeSettingPage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0031",
                PageManager.P0322(), PageManager.P0394(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面点击切换打开设置页面按钮
     * C0247
     */
    fun reportClickToSettingPage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0247",
                PageManager.P0322(), PageManager.P0395(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面点击切换切换打开座位设置页面按钮
     * C1003
     */
    fun reportClickToSeatPage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1003",
                PageManager.P0395(), PageManager.P0399(),
                ElementManager.E0549()
        )
    }

    /**
     * 座位设置页面增加座位数
     * C1005
     */
    fun reportSeatCountAdd(seat_count: Int) {
        // The seat count is sent as its decimal string, so 4 becomes "4". The add, reduce and save
        // reports differ only in code: C1005, C1006 and C1009.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1005",
                PageManager.P0399(), PageManager.P0322(),
                ElementManager.E0670(seat_count.toString())
        )
    }

    /**
     * 座位设置页面减少座位数
     * C1006
     */
    fun reportSeatCountReduce(seat_count: Int) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1006",
                PageManager.P0399(), PageManager.P0322(),
                ElementManager.E0670(seat_count.toString())
        )
    }

    /**
     * 座位设置页面保存座位数
     * C1009
     */
    fun reportSeatCountSave(seat_count: Int) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1009",
                PageManager.P0399(), PageManager.P0322(),
                ElementManager.E0670(seat_count.toString())
        )
    }

    /**
     * 选择想继续看切换谁和陪你看别的电影按钮
     * C1004
     */
    fun reportClickToChangeSeriesPage() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1004",
                PageManager.P0395(), PageManager.P0397(),
                ElementManager.E0549()
        )
    }

    /**
     * 陪你看别的电影页退出返回设置页
     * C0012
     */
    fun reportSwitchSeriesClickFinish() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0397(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 陪你看别的电影页退出返回设置切换影片
     * C0014
     */
    fun reportSwitchSeries(movie_id: String?) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0014",
                PageManager.P0397(), PageManager.P0322(),
                ElementManager.E0671(movie_id?:"")
        )
    }

    /**
     * 有话聊聊页面退出按钮
     * C0012
     */
    fun reportPlayProgressClickFinish() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0396(), PageManager.P0322(),
                ElementManager.E0549()
        )
    }

    /**
     * 有话聊聊页面音量设置切换谁和陪你看的电影的音量
     * C1001
     */
    fun reportVolumeSettingChangeFriendsVolumePage(now_voice: String) {
        // now_voice is passed through as given. The friends and movie volume reports share E0669
        // and page P0394 and differ only in code: C1001 versus C0391.
        VCLogGlobal.getInstance().setActionLog(
                "MOVE", "C1001",
                PageManager.P0394(), PageManager.P0394(),
                ElementManager.E0669(now_voice)
        )
    }

    /**
     * 有话聊聊页面音量设置切换影片的音量
     * C0391
     */
    fun reportVolumeSettingChangeMovieVolumePage(now_voice: String) {
        VCLogGlobal.getInstance().setActionLog(
                "MOVE", "C0391",
                PageManager.P0394(), PageManager.P0394(),
                ElementManager.E0669(now_voice)
        )
    }

    /**
     * 有话聊聊页面音量设置点击完成
     * C0012
     */
    fun reportVolumeSettingClickFinishPage() {
        // Passes null as the payload where the other C0012 exits pass E0549().
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0394(), PageManager.P0322(),
                null
        )
    }

    /**
     * 设置打开关闭摄像头
     * C0796
     */
    fun reportSwitchCamera(isOpenCamera: Boolean) {
        val map = PageManager.P0322()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0796",
                map, map,
                ElementManager.E0556(isOpenCamera)
        )
    }

    /**
     * 设置step2打开摄像头关闭摄像头
     * C0794
     */
    fun reportCompleteChangeVideo(screenType: Int?) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0794",
                PageManager.P0322(), PageManager.P0205(),
                ElementManager.E0554(screenType?.toString())
        )
    }

    /**
     * 领取有我共识头像礼包
     * C0792
     */
    fun reportNewPlayerJumpToLoverFriends() {
        val from = PageManager.P0116()
        val to = PageManager.P0322()
        ElementManager.E0549()
        // Both pages are built into locals before the call. The event is logged as SHOW_CONTENT
        // from P0116 to P0322 with a null payload.
        VCLogGlobal.getInstance().setActionLog(
                "SHOW_CONTENT", "C0792",
                from, to,
                null
        )
    }

    /**
     * 点击头部和浮窗有话要说跳转有我共识主页
     * C0791
     */
    fun reportJumpToLoverFriendsActivity() {
        // Logged as a move from P0001 into P0322 with no element payload.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0791",
                PageManager.P0001(), PageManager.P0322(),
                null
        )
    }

    /**
     * 选择镜头界面选择完毕
     * C0330
     */
    fun reportAllShowChangeVideo(screenType: Int?) {
        // Uses the same E0554 payload and the same to page, P0205, as reportCompleteChangeVideo.
        // The two differ in from page (P0395 versus P0322) and in code.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0330",
                PageManager.P0395(), PageManager.P0205(),
                ElementManager.E0554(screenType?.toString())
        )
    }

    /**
     * 设置为他界面修改音量
     * C0595
     */
    fun reportChangeVoice() {
        // A MOVE event with no payload. The voice and light changes differ only in code: C0595
        // versus C0591.
        VCLogGlobal.getInstance().setActionLog(
                "MOVE", "C0595",
                PageManager.P0322(), PageManager.P0322(),
                null
        )
    }

    /**
     * 设置为他界面改变光圈
     * C0591
     */
    fun reportChangeLight() {
        VCLogGlobal.getInstance().setActionLog(
                "MOVE", "C0591",
                PageManager.P0322(), PageManager.P0322(),
                null
        )
    }

    /**
     * 设置进度的改变
     * C0793
     */
    fun reportChangeScreen(screenType: Int?) {
        // Unlike the other E0549 calls, this one passes an argument: the screen type as a string,
        // or null when screenType is null.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0793",
                PageManager.P0322(), PageManager.P0322(),
                ElementManager.E0549(screenType?.toString())
        )
    }

}
