package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * Dialog asked before notifications are switched off: the left button ("坚持关闭") turns the
 * switch off, which saves and applies the choice; the right one ("以后再说") leaves it on.
 */
class NotificationCloseDialogListener implements DialogUtils.OnClickListener {
    final SettingActivity activity;

    NotificationCloseDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.notificationSwitch.reversalStatus(true);
        DialogUtils.getInstance(activity).dismiss();
    }

    @Override
    public void enter() {
        DialogUtils.getInstance(activity).dismiss();
    }
}
