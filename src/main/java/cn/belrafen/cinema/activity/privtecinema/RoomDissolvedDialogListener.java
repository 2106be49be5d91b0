package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 房主解散了放映厅的提示：确定后关闭弹窗并离开放映厅。
 */
class RoomDissolvedDialogListener implements DialogUtils.OnClickListener {
    final PrivateLiveActivity activity;
    final DialogUtils dialog;

    RoomDissolvedDialogListener(PrivateLiveActivity activity, DialogUtils dialog) {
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
