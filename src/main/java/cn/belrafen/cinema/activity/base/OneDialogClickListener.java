/*
 * Handles the one-button error-code dialog. The close icon only dismisses it. The button dismisses
 * it and then acts on oneDialogActionCode and oneDialogCode, which ErrorCodeReceiver stores on
 * PumpkinApplication before the dialog is shown.
 */
package cn.belrafen.cinema.activity.base;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.error_code.CopyrightTipDialogErrorCode;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

class OneDialogClickListener implements CopyrightTipDialogErrorCode.OnClickListener {
    final PumpkinBaseActivity activity;

    OneDialogClickListener(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击叉
     */
    @Override
    public void cancel() {
        activity.copyrightTipDialog.dismiss();
    }

    /**
     * 点击按钮
     */
    @Override
    public void enter() {
        activity.copyrightTipDialog.dismiss();
        // Action codes "0" to "4" map to the same integers. Any other string leaves -1, which
        // matches no case below and does nothing.
        int actionCode = -1;
        switch (PumpkinApplication.getInstance().oneDialogActionCode) {
            case "0": //无动作
                actionCode = 0;
                break;
            case "1"://跳转终端码
                actionCode = 1;
                break;
            case "2": //退出登录
                actionCode = 2;
                break;
            case "3"://退出APP
                actionCode = 3;
                break;
            case "4": //强制更新
                actionCode = 4;
        }
        switch (actionCode) {
            case 0:
                break;
            case 1:
                // Action 1 needs a dialog code of exactly 12 characters, whose last six give the
                // router type. Example: "123456000042" yields "000042", parsed to 42 and passed as
                // "42"; "000000" is passed unchanged.
                if(PumpkinApplication.getInstance().oneDialogCode.length() == 12){
                    String jumpCode = PumpkinApplication.getInstance().oneDialogCode.substring(6);
                    if(!jumpCode.equals("000000")){
                        jumpCode = String.valueOf(Integer.valueOf(jumpCode));
                    }
                    activity.jumpRouterActivity(jumpCode, "");
                }
                break;
            case 2://退出登录
                activity.exitLogin();
                break;
            case 3://退出APP
                PumpkinGlobal.getInstance().setVoice(false);
                android.os.Process.killProcess(android.os.Process.myPid());
            case 4://强制更新
                ((CheckNewAppVersionActivity)activity).isUpdateErrorCode = true;
                ((CheckNewAppVersionActivity) activity).check(true, true);
                break;
        }
    }
}
