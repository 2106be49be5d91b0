/*
 * Turns a subset of player UI events into action log entries sent through VCLogGlobal, each a
 * code, a "|" and the current movie id. The other callbacks have empty bodies, so those events
 * write nothing. Logging reads movieId at call time, so setMovieId must run before the first
 * logged event, or the entry ends in the text "null".
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import cn.welrafen.service.IActionLog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 只记录播放、暂停、返回和拖动进度的行为日志，其余行为不记录
 */
public class UserActionLogForOtherJump implements IActionLog {
    /**
     * Appended to every entry this class writes; the page code arguments passed to the back
     * methods are not used in any entry.
     */
    private String movieId;

    private String mPageCode;
    /**
     * 播放
     */
    @Override
    public void clickPlay(String seekDuration) {
        // The seekDuration argument is ignored, and doubleClickPlay writes this same AY7 entry, so
        // the log cannot tell the two apart.
        VCLogGlobal.getInstance().setActionLog("AY7|" + movieId);
    }

    @Override
    public void click4GPlay() {

    }

    /**
     * 暂停
     */
    @Override
    public void clickPause() {
        VCLogGlobal.getInstance().setActionLog("AY8|" + movieId);
    }

    /**
     * 切换清晰度
     */
    @Override
    public void clickChangeChipRateBtn() {

    }

    @Override
    public void changeChipRate(String chipRate) {

    }

    /**
     * 切换剧集
     */
    @Override
    public void clickChangeSeries() {

    }

    @Override
    public void changeSeries(int position) {

    }

    /**
     * 进入全屏
     */
    @Override
    public void clickGoInFullScreen() {

    }

    /**
     * 退出全屏
     */
    @Override
    public void clickGoOutFullScreen() {

    }

    @Override
    public void clickPhoneBack(String pageCode) {
        // 手机物理返回键
        VCLogGlobal.getInstance().setActionLog("AY6|" + movieId);
    }

    /**
     * App内部返回
     */
    @Override
    public void clickAppBack(String pageCode) {
        VCLogGlobal.getInstance().setActionLog("AY6|" + movieId);
    }

    /**
     * videoView的返回
     */
    @Override
    public void clickVideoViewBack(String pageCode) {

    }

    /**
     * 双击播放
     */
    @Override
    public void doubleClickPlay() {
        VCLogGlobal.getInstance().setActionLog("AY7|" + movieId);
    }

    @Override
    public void happenSeekGoIn() {
        // Seek entries carry only the code and movie id, with no position or distance.
        VCLogGlobal.getInstance().setActionLog("AY17|" + movieId);
    }

    @Override
    public void happenSeekGoBack() {
        VCLogGlobal.getInstance().setActionLog("AY18|" + movieId);
    }

    /**
     * 双击暂停
     */
    @Override
    public void doubleClickPause() {
        // Writes the same AY8 entry as clickPause.
        VCLogGlobal.getInstance().setActionLog("AY8|" + movieId);
    }

    /**
     * 移动网络继续播放
     */
    @Override
    public void clickMobileNetGoOnPlayBtn() {

    }

    /**
     * 点击下一集
     */
    @Override
    public void clickNextSeriesBtn() {

    }

    /**
     * 摇一摇打开
     */
    @Override
    public void openShakeTurnOn() {

    }

    /**
     * 点击锁屏按钮
     */
    @Override
    public void clickVideoViewLockScreenBtn(boolean lock) {

    }

    /**
     * 点击投屏按钮
     */
    @Override
    public void clickProjectScreenBtn() {

    }

    /**
     * 点击同账号设备
     */
    @Override
    public void clickSameAccountDevice() {

    }

    /**
     * 点击同wifi设备
     */
    @Override
    public void clickSameWifiTitleDevice(String deviceName) {

    }

    /**
     * 同一wifi投屏成功
     */
    @Override
    public void sameWifiProjectScreenSuccess(String mac) {

    }

    @Override
    public String getPageCode() {
        // Only stored and returned; no logging method puts it into an entry.
        return mPageCode;
    }

    public IActionLog setMovieId(String movieId) {
        this.movieId = movieId;
        // Returns this so a caller can chain setMovieId and setPageCode on one instance.
        return this;
    }

    @Override
    public IActionLog setPageCode(String pageCode) {
        this.mPageCode = pageCode;
        return this;
    }
}
