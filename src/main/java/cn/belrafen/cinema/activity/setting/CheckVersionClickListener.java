/*
 * Reacts to the buttons of the version-check dialog that SettingHandlerCallback opens. Continuing
 * posts MSG_START_DOWNLOAD to the activity's handler and logs one of two action codes, depending
 * on whether the pending update is forced. Waiting logs its own code, and the back key does
 * nothing.
 */
package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

class CheckVersionClickListener implements CheckVersionDialog.ClickListenerInterface {
    final SettingHandlerCallback settingHandler;

    CheckVersionClickListener(SettingHandlerCallback settingHandlerCallback) {
        this.settingHandler = settingHandlerCallback;
    }

    @Override
    public void onContinue() {
        settingHandler.activity.handler.sendEmptyMessage(SettingActivity.MSG_START_DOWNLOAD);

        if (settingHandler.activity.appInfo.isForceUpdate == 1){
            VCLogGlobal.getInstance().setActionLog("H16");
        }else{
            VCLogGlobal.getInstance().setActionLog("H14");
        }
    }

    @Override
    public void onWait() {

        VCLogGlobal.getInstance().setActionLog("H15");
    }

    @Override
    public void onBackKey() {

    }
}
