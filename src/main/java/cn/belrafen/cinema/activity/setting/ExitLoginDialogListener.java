package cn.belrafen.cinema.activity.setting;

import android.view.View;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * Logout confirmation: "退出" logs the user out (which also unbinds the push channel); "取消"
 * closes the dialog. view is the logout row that was tapped.
 */
class ExitLoginDialogListener implements DialogUtils.OnClickListener {
    final SettingActivity activity;
    final View view;

    ExitLoginDialogListener(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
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
