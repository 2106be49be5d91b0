package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 当前用户被房主移出放映厅的提示：确定后关闭弹窗并离开放映厅。
 */
class UserRemovedDialogListener implements DialogUtils.OnClickListener {
    final PrivateLiveActivity activity;
    final DialogUtils dialog;

    UserRemovedDialogListener(PrivateLiveActivity activity, DialogUtils dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void enter() {
        dialog.dismiss();
        activity.finishDontOpenPip();
    }
}
