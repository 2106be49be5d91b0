package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The start failed: "exit" turns voice off and kills the process; "contact service" asks for the
 * call permission, and onGranted then dials the service line.
 */
class ExitOrContactDialogListener implements DialogUtils.OnClickListener {
    final SplashActivity activity;
    ExitOrContactDialogListener(SplashActivity activity) { this.activity = activity; }
    @Override
    public void cancel() {
        DialogUtils.getInstance(activity).dismiss();
        PumpkinGlobal.getInstance().setVoice(false);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void enter() {
        activity.permissionUtils.checkPermissions(activity.requiredPermissions);
    }
}
