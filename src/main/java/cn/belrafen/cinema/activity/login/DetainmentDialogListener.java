/*
 * Handles the detainment dialog on DetainmentActivity. Cancel only closes it. Confirm logs the
 * current user out, releases every video player, closes the dialog, logs P2 and starts one-key
 * login from the activity.
 */
package cn.belrafen.cinema.activity.login;

import cn.welrafen.vd.BaseVideoView;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.DetainmentDialog;

class DetainmentDialogListener implements DetainmentDialog.ClickListenerInterface {
    final DetainmentActivity activity;
    final DetainmentDialog dialog;

    DetainmentDialogListener(DetainmentActivity detainmentActivity, DetainmentDialog detainmentDialog) {
        activity = detainmentActivity;
        dialog = detainmentDialog;
    }

    @Override
    public void doCancel() {
        dialog.dismiss();
    }

    @Override
    public void doConfirm() {
        // Logout and video release come before oneKeyLogin, so the new login starts with no user
        // and no video playing.
        LoginUserManager.getInstance().logout(activity);
        BaseVideoView.releaseAllVideos();
        dialog.dismiss();
        VCLogGlobal.getInstance().setActionLog("P2");
        OneKeyLoginUtil.INSTANCE.oneKeyLogin(activity);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
        // Back closes the dialog and the detainment screen.
        activity.activity.finish();
    }
}
