package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The start failed and only "exit" is offered: voice off and the process killed.
 */
class ExitDialogListener implements DialogUtils.OnClickListener {
    final SplashActivity activity;

    ExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        DialogUtils.getInstance(activity).dismiss();
    }

    @Override
    public void enter() {
        DialogUtils.getInstance(activity).dismiss();
        PumpkinGlobal.getInstance().setVoice(false);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
