/*
 * Declares the logging hooks a page uses to record user actions in the player: page code, episode
 * and quality changes, taps on playback controls, back actions, screen casting and screen lock.
 * setPageCode returns the logger so calls can be chained, and the two orientation hooks have empty
 * defaults.
 */
package cn.welrafen.service;

public interface IActionLog {


    /**
     * 设置上个页面的页面code
     */
    IActionLog setPageCode(String code);


    String getPageCode();


    void changeSeries(int seriesNo);

    void changeChipRate(String chipRate);

    /********************************* 养成的日志 ********************************/

    void click4GPlay();

    void clickMobileNetGoOnPlayBtn();

    void clickProjectScreenBtn();

    void happenSeekGoIn();

    void happenSeekGoBack();

    void clickChangeSeries();

    void doubleClickPlay();

    void doubleClickPause();

    void clickGoInFullScreen();

    void clickGoOutFullScreen();

    void clickChangeChipRateBtn();

    void openShakeTurnOn();


    /**
     * Receives the quality in effect when play is tapped; changeChipRate receives a newly chosen
     * one.
     */
    void clickPlay(String chipRate);


    void clickNextSeriesBtn();

    void clickPause();



    void clickVideoViewBack(String movieId);

    void clickPhoneBack(String movieId);

    void clickAppBack(String movieId);



    void sameWifiProjectScreenSuccess(String deviceName);

    void clickSameWifiTitleDevice(String deviceName);

    void clickSameAccountDevice();

    /**
     * isLock tells which state the lock button was switched to.
     */
    void clickVideoViewLockScreenBtn(boolean isLock);

    /**
     * The full-screen player turned to landscape or portrait. The page loggers record no action
     * for it; a logger that does overrides these.
     */
    default void switchHorizontalMode() {
    }

    default void switchVerticalMode() {
    }
}
