/*
 * Handles the permission prompt on DetainmentActivity. Confirm opens the system permission manager
 * page, cancel only logs, and back closes the dialog.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PermissionDialogListener implements ConfirmDialog.ClickListenerInterface {
    final DetainmentActivity activity;
    final ConfirmDialog dialog;

    PermissionDialogListener(DetainmentActivity detainmentActivity, ConfirmDialog confirmDialog) {
        activity = detainmentActivity;
        dialog = confirmDialog;
    }

    @Override
    public void doCancel() {
        // Neither cancel nor confirm dismisses the dialog, and only onBack does.
        PkLog.i("设置权限", "取消");
    }

    @Override
    public void doConfirm() {
        PkLog.i("设置权限", "去设置");
        PermissionManagerUtils.jumpPermissionManagerPage(activity);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
