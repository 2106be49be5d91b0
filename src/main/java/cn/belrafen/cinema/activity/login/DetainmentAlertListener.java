/*
 * Handles the two buttons of the customer alert on DetainmentActivity. Each button logs its own
 * action code and closes the alert, and confirm then opens the call dialog.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.CustomerAlertDialog;

class DetainmentAlertListener implements CustomerAlertDialog.OnClickListener {
    final DetainmentActivity activity;

    DetainmentAlertListener(DetainmentActivity detainmentActivity) {
        activity = detainmentActivity;
    }

    @Override
    public void cancel() {
        VCLogGlobal.getInstance().setActionLog("P38");
        activity.customerDialog.dismiss();
    }

    @Override
    public void enter() {
        VCLogGlobal.getInstance().setActionLog("P37");
        activity.customerDialog.dismiss();
        activity.showCallDialog();
    }
}
