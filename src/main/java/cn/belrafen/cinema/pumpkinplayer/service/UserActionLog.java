/*
 * Turns player UI events into short action codes passed to VCLogGlobal's setActionLog, one call
 * per event. Most methods log a fixed code, sometimes joined with an argument by "|". The
 * full-screen, seek, play and pause methods pick their code from the page code stored by
 * setPageCode, so that setter must run first or those events log nothing.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.text.TextUtils;

import cn.welrafen.service.IActionLog;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class UserActionLog implements IActionLog {
    /**
     * Holds whatever was last passed to setPageCode and is null until then. A value outside the
     * cases a switch lists makes that method log nothing.
     */
    private String mPageCode; //当前页面标示符

    /**
     * 设置当前页面标示符
     * @param pageCode
     */
    @Override
    public IActionLog setPageCode(String pageCode){
        // Returning this lets a caller chain the setter with an event, as in
        // setPageCode("X9").clickPlay(id).
        this.mPageCode = pageCode;
        return this;
    }

    @Override
    public String getPageCode() {
        return mPageCode;
    }

    @Override
    public void clickMobileNetGoOnPlayBtn() {
        VCLogGlobal.getInstance().setActionLog("B23");
    }

    @Override
    public void clickAppBack(String jpg_short) {
        // Writes the same "B0|" string as clickPhoneBack, so the two back actions produce
        // identical entries.
        VCLogGlobal.getInstance().setActionLog("B0|" + jpg_short);
    }

    @Override
    public void clickPhoneBack(String jpg_short) {
        VCLogGlobal.getInstance().setActionLog("B0|" + jpg_short);
    }

    @Override
    public void sameWifiProjectScreenSuccess(String device_id) {
        VCLogGlobal.getInstance().setActionLog("B34|" + device_id);
    }

    @Override
    public void click4GPlay() {
        VCLogGlobal.getInstance().setActionLog("P31");
    }

    @Override
    public void clickVideoViewBack(String jpg_short) {
        // Unlike the other back methods, the suffix goes in as a second argument instead of being
        // joined with "|".
        VCLogGlobal.getInstance().setActionLog("B0", jpg_short);
    }

    @Override
    public void clickGoInFullScreen() {
        // TextUtils.isEmpty covers both null and "". Returning here also keeps the String switch
        // below from throwing NullPointerException on null.
        if (TextUtils.isEmpty(mPageCode)) return;

        switch (mPageCode){
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F4");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V4");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("P39");
                break;
        }
    }

    @Override
    public void clickGoOutFullScreen() {
        //开启震动
        if (!PumpkinGlobal.getInstance().isVipDute()) {
            // This runs before the page-code guard, so openShake is called whenever isVipDute()
            // returns false, even with no page code set.
            ShakeUtil.getInstance().openShake();
        }

        if (TextUtils.isEmpty(mPageCode)) return;

        // X9 and X10 log the same codes as clickGoInFullScreen; only X20 separates entering (P39)
        // from leaving (P40).
        switch (mPageCode){
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F4");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V4");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("P40");
                break;
        }
    }

    @Override
    public void openShakeTurnOn() {
    }

    @Override
    public void happenSeekGoBack() {
        if (TextUtils.isEmpty(mPageCode)) return;

        // The seek methods handle X27 rather than X20, so a seek on an X20 page logs nothing.
        switch (mPageCode){
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F12");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V6");
                break;
            case "X27":
                VCLogGlobal.getInstance().setActionLog("B28");
                break;
        }
    }

    @Override
    public void happenSeekGoIn() {
        if (TextUtils.isEmpty(mPageCode)) return;

        switch (mPageCode){
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F11");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V5");
                break;
            case "X27":
                VCLogGlobal.getInstance().setActionLog("B27");
                break;
        }
    }

    @Override
    public void clickSameWifiTitleDevice(String device_id) {
        VCLogGlobal.getInstance().setActionLog("B14|" + device_id);
    }

    @Override
    public void clickProjectScreenBtn() {
        VCLogGlobal.getInstance().setActionLog("B5");
    }

    @Override
    public void clickSameAccountDevice() {
        VCLogGlobal.getInstance().setActionLog("B13");
    }

    @Override
    public void clickVideoViewLockScreenBtn(boolean isLock) {
        if(isLock){
            VCLogGlobal.getInstance().setActionLog("B25");
        }else{
            VCLogGlobal.getInstance().setActionLog("B24");
        }
    }

    @Override
    public void clickChangeSeries() {
        //无统计
    }

    @Override
    public void changeSeries(int series) {
        // The episode number goes in as a decimal string, so 3 becomes "3".
        VCLogGlobal.getInstance().setActionLog("B2", String.valueOf(series));
    }

    @Override
    public void clickPlay(String projectNumber) {
        if (TextUtils.isEmpty(mPageCode)) return;
        // This debug line is written only after the page check has passed.
        PkLog.d("clickPlay ","id : " + projectNumber);
        switch (mPageCode){
            case "X9":
                // Only the X9 case carries the project number: there clickPlay("42") logs "F2|42".
                VCLogGlobal.getInstance().setActionLog("F2|" + projectNumber);
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V2");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("B1");
                break;
        }
    }

    @Override
    public void clickPause() {
        if (TextUtils.isEmpty(mPageCode)) return;

        switch (mPageCode){
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F3");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V1");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("B26");
                break;
        }
    }

    @Override
    public void changeChipRate(String name) {
        VCLogGlobal.getInstance().setActionLog("B17|" + name);
    }

    @Override
    public void clickChangeChipRateBtn() {
        VCLogGlobal.getInstance().setActionLog("B20");
    }

    @Override
    public void doubleClickPause() {
        // Logs regardless of page code, using the same code clickPause logs on X20.
        VCLogGlobal.getInstance().setActionLog("B26");
    }

    @Override
    public void doubleClickPlay() {
        // Likewise this is the code clickPlay logs on X20, logged here without any page check.
        VCLogGlobal.getInstance().setActionLog("B1");
    }

    @Override
    public void clickNextSeriesBtn() {
        VCLogGlobal.getInstance().setActionLog("B18");
    }

}
