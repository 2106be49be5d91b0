package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.activity.PrevueListActivity;
import cn.belrafen.cinema.utils.LoginDialogUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * The first start's privacy reminder: agreeing ends the first start and goes on with the update
 * check (which starts the SDKs); refusing it (twice) leaves the first start as it is and shows the
 * coming-soon list as a guest, with its title bar for a visitor from the privacy terms, as the
 * login page's first-start dialog does.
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
        PrevueListActivity.Companion.startAction(activity, true, false);
        activity.finish();
    }
}
