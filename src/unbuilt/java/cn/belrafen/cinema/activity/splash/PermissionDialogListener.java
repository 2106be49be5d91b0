package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * Declining the permission prompt turns voice off and kills the process. Accepting checks
 * requiredPermissions again.
 */
class PermissionDialogListener implements DialogUtils.OnClickListener {
    final SplashActivity activity;
    PermissionDialogListener(SplashActivity activity) { this.activity = activity; }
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
