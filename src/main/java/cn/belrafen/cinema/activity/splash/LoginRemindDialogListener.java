package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.LoginDialogUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * The first start's privacy reminder: agreeing ends the first start and goes on with the update
 * check (which starts the SDKs); refusing closes the app.
 */
class LoginRemindDialogListener implements LoginDialogUtils.LoginDialogClickListener {
    final SplashActivity activity;

    LoginRemindDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        SPUtils.getInstance().saveBoolean("IS_FIRST_START_APP_SPLASH", false);
        activity.isFirstStartApp = false;
        activity.checkNewAppVersion();
    }

    @Override
    public void cancel() {
        activity.finish();
    }
}
