/*
 * Runs when the logout timer fires. It clears the user held by LoginUserManager and logs the
 * cached value to confirm it. It then resets the user id, phone and seed count in UserInfoGlobal
 * to 0, empty and 0.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.welrafen.utils.TimerUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class LogoutTimerCallback implements TimerUtil.IRxNext {
    final LoginUserManager loginUserManager;

    LogoutTimerCallback(LoginUserManager manager) {
        this.loginUserManager = manager;
    }

    @Override
    public void doNext(long tick) {
        PkLog.d("exit_login_tag", " setUserInfo null ");
        this.loginUserManager.setUserInfo(null);
        PkLog.d("exit_login_tag", " userInfo = " + this.loginUserManager.cachedUserInfo);
        UserInfoGlobal.getInstance().setUserId(0);
        UserInfoGlobal.getInstance().setPhone("");
        UserInfoGlobal.getInstance().setPumpkinSeedNum(0);
    }
}
