package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 放映厅因违规被关闭的提示：确定后关闭弹窗并离开放映厅。
 */
class ReportedDialogListener implements DialogUtils.OnClickListener {
    final PrivateLiveActivity activity;
    final DialogUtils dialog;

    ReportedDialogListener(PrivateLiveActivity activity, DialogUtils dialog) {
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
