package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 房主解散放映厅的确认。The dialog puts the dissolve label on its cancel button and the cancel label
 * on its enter button, so cancel() dissolves and enter() only closes.
 */
class DissolveRoomDialogListener implements DialogUtils.OnClickListener {
    final PrivateLiveActivity activity;
    final DialogUtils dialog;

    DissolveRoomDialogListener(PrivateLiveActivity activity, DialogUtils dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
        activity.mPresenter.dismissRoom(activity.channelId);
    }

    @Override
    public void enter() {
        dialog.dismiss();
    }
}
