/*
 * Turns player-screen gestures into action log records. Every function makes exactly one call to
 * setActionLog on the shared VCLogGlobal instance. That call passes an action kind ("CLICK",
 * "MOVE" or "DOUBLE_CLICK"), a fixed code and two page values from PageManager, and for most
 * functions an ElementManager element. The functions keep no state and never call each other, so
 * callers may invoke them in any order. In the E0606 callers, a nullable parentFileId and progress
 * are defaulted inline, while fileId is always passed through unchanged.
 */
package cn.belrafen.cinema.pumpkin_log.pds

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * Stateless singleton: one instance serves all callers and needs no setup before use.
 */
object PdsPlayerLogManager {

    /**
     * 画质按钮点击
     */
    fun clickArticulationBn() {
        // No element argument here, so only the code and the two pages are logged. The second page
        // comes from P0362, the page selectArticulation logs as both of its pages.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0534", PageManager.P0340(), PageManager.P0362()
        )
    }

    /**
     * 上锁 解锁按钮
     */
    fun clickChangeLockStatus(file_id: String?, lock_screen_status: Int) {
        // lock_screen_status is sent as its decimal string, so a status of 1 arrives as "1".
        // file_id passes through unchanged, null included.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0325", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0607(file_id, lock_screen_status.toString())
        )
    }

    /**
     * 播放暂停按钮
     */
    fun clickPlayAndPause(fileId: String?, player_play_status: Int) {
        // player_play_status is converted to text the same way, with no range check, so any Int,
        // including a negative one, is logged.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0008", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0608(fileId, player_play_status.toString())
        )
    }

    /**
     * 播放器列表item点击
     */
    fun clickPlayerListItem(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // This is the normalization shared by every E0606 caller here: a null parentFileId becomes
        // "root", a null progress becomes an empty string, and a progress of 125 becomes "125".
        // Unlike the other E0606 callers, both pages come from P0360, the target page of
        // playerClickEpisodes.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0884", PageManager.P0360(), PageManager.P0360(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 预览重播
     */
    fun clickPreviewReplay(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // the same page map is used as both source and target page
        val page = PageManager.P0340()
        // Holding the page in a local means P0340 is called once rather than twice for code C0024.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0024", page, page,
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 预览试用
     */
    fun clickPreviewTry(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // the same page map is used as both source and target page
        val page = PageManager.P0340()
        // Same shape as clickPreviewReplay; only the code, C1413, differs.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1413", page, page,
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 预览观看完整版
     */
    fun clickPreviewWatchFull(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // The only preview action whose two pages differ: it goes from P0340 to P0486.
        // parentFileId and progress get the same null defaults as elsewhere.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1414", PageManager.P0340(), PageManager.P0486(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 点击播放器进度条
     */
    fun clickProgressBar(fileId: String?, parentFileId: String?, progress: Int?) {
        // Shares its element and pages with moveProgressBar. The two records differ only by action
        // kind (CLICK vs MOVE) and code (C0891 vs C0890).
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0891", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 速度按钮点击
     */
    fun clickSpeedBn() {
        // Sends C0663, the same code selectSpeed uses. The records differ by pages (P0340 to P0361
        // here, P0361 for both there) and by selectSpeed's element.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0663", PageManager.P0340(), PageManager.P0361()
        )
    }

    /**
     * Logs a MOVE with code C0591, carrying light as text via Float.toString, so 0.5f is sent as
     * "0.5" and 1f as "1.0".
     */
    fun moveLight(file_id: String?, light: Float) {
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0591", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0610(file_id, light.toString())
        )
    }

    /**
     * 播放器进度条移动
     */
    fun moveProgressBar(fileId: String?, parentFileId: String?, progress: Int?) {
        // progress is a nullable Int, so a drag reported before any position is known still logs,
        // with an empty progress string.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0890", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * Counterpart of moveLight: logs voice through E0611 under code C0595 with the same
     * Float-to-text conversion, so 0.75f becomes "0.75".
     */
    fun moveVoice(file_id: String?, voice: Float) {
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0595", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0611(file_id, voice.toString())
        )
    }

    /**
     * 播放器页面返回按钮点击
     */
    fun playerClickBack(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // Keeps both pages at P0340, like the other in-player E0606 actions, instead of naming a
        // separate second page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 播放器页面点击选集按钮
     */
    fun playerClickEpisodes() {
        // No element: the record carries only code C0883 and the move from P0340 to P0360, the
        // page clickPlayerListItem uses for both of its pages.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0883", PageManager.P0340(), PageManager.P0360()
        )
    }

    /**
     * 播放器界面 点击下一步按钮
     */
    fun playerClickNext(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0037", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 播放器界面单击
     */
    fun playerClickSimple(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // Single tap and playerDoubleClick share the element and pages; only the action kind and
        // the code differ.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0593", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 播放器双击打点
     */
    fun playerDoubleClick(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // The only function in this object whose action kind is DOUBLE_CLICK.
        VCLogGlobal.getInstance().setActionLog(
            "DOUBLE_CLICK",
            "C0801", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 播放器界面左右滑动进度条打点
     */
    fun playerMoveLeftRight(
        fileId: String?,
        parentFileId: String?,
        progress: Int?
    ) {
        // Same element and pages as moveProgressBar, but logged under its own code C0590 rather
        // than C0890.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0590", PageManager.P0340(), PageManager.P0340(),
            ElementManager.E0606(
                fileId,
                parentFileId ?: "root",
                progress?.toString() ?: ""
            )
        )
    }

    /**
     * 清晰度 画质点击
     */
    fun selectArticulation(fileId: String?, be_select_definition: String) {
        // be_select_definition is already a non-null String and is passed as is. Both pages are
        // P0362, the target page of clickArticulationBn.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0016", PageManager.P0362(), PageManager.P0362(),
            ElementManager.E0038(fileId, be_select_definition)
        )
    }

    /**
     * 速度选择
     */
    fun selectSpeed(file_id: String?, selectedRate: Float) {
        // selectedRate goes through Float.toString, so 1.25f is logged as "1.25" and 2f as "2.0".
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0663", PageManager.P0361(), PageManager.P0361(),
            ElementManager.E0436(file_id, selectedRate.toString())
        )
    }

}
