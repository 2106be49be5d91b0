/*
 * Button handler for a DialogUtils dialog owned by LoginVipCallback. Both cancel and confirm call
 * jumpMainActivity on the owner's activity and then close the dialog.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.utils.DialogUtils;

class ConfirmDialogListener implements DialogUtils.OnClickListener {
    final LoginVipCallback owner;
    final DialogUtils dialogUtils;

    ConfirmDialogListener(LoginVipCallback loginVipCallback, DialogUtils utils) {
        owner = loginVipCallback;
        dialogUtils = utils;
    }

    @Override
    public void cancel() {
        owner.activity.jumpMainActivity();
        dialogUtils.dismiss();
    }

    @Override
    public void enter() {
        owner.activity.jumpMainActivity();
        dialogUtils.dismiss();
    }
}
