package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * The exit-account dialog of RemoveDeviceActivity: confirm logs out and starts login again.
 */
class ExitConfirmListener implements DialogUtils.OnClickListener {
    final RemoveDeviceActivity activity;

    ExitConfirmListener(RemoveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        DialogUtils.getInstance(activity).dismiss();
    }

    @Override
    public void enter() {
        activity.exitLogin();
    }
}
