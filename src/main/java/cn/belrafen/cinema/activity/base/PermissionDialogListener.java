/*
 * Handles the permission confirm dialog. Confirm calls PermissionManagerUtils to open the
 * permission management page, cancel only logs, and back dismisses the dialog given to the
 * constructor. Confirm and cancel leave dismissing to the dialog.
 */
package cn.belrafen.cinema.activity.base;

import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PermissionDialogListener implements ConfirmDialog.ClickListenerInterface {
    final PumpkinBaseActivity activity;
    final ConfirmDialog dialog;

    PermissionDialogListener(PumpkinBaseActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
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
