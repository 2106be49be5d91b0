/*
 * Logs trial-film playback and experience-center events through VCLogGlobal. Every method
 * normalises its inputs the same way: a null movie ID becomes an empty string, and most Boolean
 * flags become 1 or 0 before they reach the ElementManager builder. Dialog events come in pairs,
 * an opening click from P0413 to the dialog page and a confirming click back to P0413, so the page
 * pair alone shows which side of a dialog was used.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 体验片播放页埋点
 */
object FilmExperienceLogManager {

    /**
     * 播放暂停
     */
    fun reportClickPlayAndPause(movie_id: String?, isFullScreen: Boolean, is_play: Boolean) {
        // is_play is passed as a Boolean, unlike the other flags, while isFullScreen true becomes
        // 1, so (null, true, false) sends E0709("", 1, false).
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0008",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0709(movie_id ?: "", if (isFullScreen) 1 else 0, is_play)
            )
    }

    /**
     * 进度条快进快退
     */
    fun reportMoveSeekBar(
        movie_id: String?,
        isFullScreen: Boolean,
        isForwardFast: Boolean
    ) {
        // Both flags are sent as 1 or 0 after the movie ID; for example, a full-screen seek with
        // isForwardFast false sends E0710(id, 1, 0).
        VCLogGlobal.getInstance()
            .setActionLog(
                "MOVE",
                "C0395",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0710(movie_id ?: "", if (isFullScreen) 1 else 0, if (isForwardFast) 1 else 0)
            )

    }

    /**
     * 横竖屏切换
     */
    fun reportVHChanged(movie_id: String?, isFullScreen: Boolean) {
        // Only the movie ID and the 1/0 screen flag are sent, with the same page in both slots.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0793",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0711(movie_id ?: "", if (isFullScreen) 1 else 0)
            )
    }

    /**
     * 章节跳转
     */
    fun reportClickSeason(movie_id: String?, isFullScreen: Boolean, click_season_id: String?) {
        // A null click_season_id is sent as "", just like a null movie ID.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0038",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0712(
                    movie_id ?: "", if (isFullScreen) 1 else 0,
                    click_season_id ?: ""
                )
            )
    }

    /**
     * 详情页 返回
     */
    fun reportDetailBack(movie_id: String?) {
        // C0236 is shared with reportExperienceBack and reportHBack; here the target page is
        // P0412, while the landscape back keeps P0413 in both slots and uses E0721.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0236",
                PageManager.P0413(),
                PageManager.P0412(),
                ElementManager.E0725(movie_id ?: "")
            )
    }

    /**
     * 详情页 锁屏
     */
    fun reportDetailLock(movie_id: String?, isFullScreen: Boolean, isLock: Boolean) {
        // The lock state follows the screen flag as a third 1/0 value, so locking in portrait
        // sends E0717(id, 0, 1).
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0325",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0717(movie_id ?: "", if (isFullScreen) 1 else 0, if (isLock) 1 else 0)
            )
    }

    /**
     * 引导展示
     */
    fun reportGuideShow() {
        // A SHOW_CONTENT event with no element; reportGuideClose and reportClickKnow log the
        // return from P0411 to P0100 under different codes.
        VCLogGlobal.getInstance()
            .setActionLog(
                "SHOW_CONTENT",
                "C1033",
                PageManager.P0100(),
                PageManager.P0411()
            )
    }

    /**
     * 点击清晰度
     */
    fun reportClickClearify(movie_id: String?) {
        // Logs P0413 to P0415; reportDialogSelectClearify logs the reverse pair, P0415 back to
        // P0413.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0534",
                PageManager.P0413(),
                PageManager.P0415(),
                ElementManager.E0719(movie_id ?: "")
            )
    }

    /**
     * 点击倍速
     */
    fun reportClickSpeed(movie_id: String?) {
        // Paired with reportDialogSelectSpeed, which logs P0414 back to P0413.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1015",
                PageManager.P0413(),
                PageManager.P0414(),
                ElementManager.E0718(movie_id ?: "")
            )
    }

    /**
     * 点击字幕
     */
    fun reportClickSubtitle(movie_id: String?) {
        // Paired with reportChooseSubtitle, which logs P0420 back to P0413.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1043",
                PageManager.P0413(),
                PageManager.P0420(),
                ElementManager.E0006(movie_id ?: "")
            )
    }

    /**
     * 详情页确认字幕弹窗
     */
    fun reportChooseSubtitle(movie_id: String?, subtitle_type: String) {
        // subtitle_type is non-null and is passed unchanged after the movie ID.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0377",
                PageManager.P0420(),
                PageManager.P0413(),
                ElementManager.E0196(movie_id ?: "", subtitle_type)
            )
    }

    /**
     * 详情页确认倍速弹窗
     */
    fun reportDialogSelectSpeed(selectedRate: String, movie_id: String?) {
        // Here the selected value comes before the movie ID in E0723, the reverse of most elements
        // in this object.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0663",
                PageManager.P0414(),
                PageManager.P0413(),
                ElementManager.E0723(selectedRate, movie_id ?: "")
            )
    }

    /**
     *  详情页确认清晰度弹窗
     */
    fun reportDialogSelectClearify(be_select_definition: String, movie_id: String?) {
        // E0724 likewise puts the chosen value before the movie ID.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0016",
                PageManager.P0415(),
                PageManager.P0413(),
                ElementManager.E0724(be_select_definition, movie_id ?: "")
            )
    }

    /**
     * 体验中心 返回
     */
    fun reportExperienceBack() {
        // No element is attached; this pairs with reportClickGoExperience, which logs P0100 to
        // P0412.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0236",
                PageManager.P0412(),
                PageManager.P0100()
            )
    }

    /**
     * 引导 点击关闭（C0012，关闭弹层的通用码）
     */
    fun reportGuideClose() {
        // C0012 versus C1034 is the only field that separates closing the guide from acknowledging
        // it.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0012",
                PageManager.P0411(),
                PageManager.P0100()
            )
    }

    /**
     * 体验中心 点击前往体验
     */
    fun reportClickGoExperience() {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1035",
                PageManager.P0100(),
                PageManager.P0412()
            )
    }

    /**
     * 引导 点击知道了
     */
    fun reportClickKnow() {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1034",
                PageManager.P0411(),
                PageManager.P0100()
            )
    }

    /**
     * 体验中心 点击体验片       传递movie_id
     */
    fun reportGoExperienceDetail(movieId: String?) {
        // The explicit null check gives the same "" as the ?: operator used in the other methods.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1036",
                PageManager.P0412(),
                PageManager.P0413(),
                ElementManager.E0706(if (movieId == null) "" else movieId)
            )
    }

    /**
     * 释放视频控制
     */
    fun reportControlVoice(isOn: Boolean) {
        // Shares C1037 and E0707 with reportClickDetailVoiceControl; only the page, P0412 here and
        // P0413 there, tells the two apart, and isOn true sends 1.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1037",
                PageManager.P0412(),
                PageManager.P0412(),
                ElementManager.E0707(if (isOn) 1 else 0)
            )

    }

    /**
     * 体验片播放页点击释放视频
     */
    fun reportClickDetailVoiceControl(isOn: Boolean){
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1037",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0707(if (isOn) 1 else 0)
            )

    }

    /**
     * 横屏返回
     */
    fun reportHBack(movie_id: String?) {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0236",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0721(movie_id ?: "")
            )
    }

    /**
     * 点击下一集    传递当前集数
     */
    fun reportClickNextSeries(movie_id: String?, isFullScreen: Boolean) {
        // E0720, like E0713, E0715 and E0714, takes the 1/0 screen flag before the movie ID.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0037",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0720(if (isFullScreen) 1 else 0, movie_id ?: "")
            )
    }

    /**
     * 点击选集
     */
    fun reportSelectSeries(isFullScreen: Boolean, targetMovieId: String?) {
        // This overload, which takes a screen flag, logs a stay on P0413 with E0713; the
        // one-argument overload below logs the same C0014 toward P0416 with E0722.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0014",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0713(if (isFullScreen) 1 else 0, targetMovieId ?: "")
            )
    }

    /**
     * 点击选集弹窗的选集按钮
     */
    fun reportSelectSeries(movie_id: String?) {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0014",
                PageManager.P0413(),
                PageManager.P0416(),
                ElementManager.E0722(movie_id ?: "")
            )
    }

    /**
     * 点击重播
     */
    fun reportReplay(movie_id: String?, isFullScreen: Boolean) {
        // A full-screen replay with a null ID sends E0715(1, "").
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0024",
                PageManager.P0413(),
                PageManager.P0413(),
                ElementManager.E0715(if (isFullScreen) 1 else 0, movie_id ?: "")
            )
    }

    /**
     * 点击付费按钮
     */
    fun reportClickPay(isEndVip: Boolean, movie_id: String?, isFullScreen: Boolean) {
        // The arguments are reordered for E0714: screen flag, movie ID, then isEndVip as 1/0, so a
        // non-full-screen tap with isEndVip true and a null ID sends E0714(0, "", 1).
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C1038",
                PageManager.P0413(),
                PageManager.P0086(),
                ElementManager.E0714(
                    if (isFullScreen) 1 else 0,
                    movie_id ?: "", if (isEndVip) 1 else 0

                )

            )
    }

}
