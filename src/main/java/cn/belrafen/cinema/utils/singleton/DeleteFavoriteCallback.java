/*
 * Receives the end of a LitePal delete of favorites and writes the affected row count to the debug
 * log under the logout tag, keeping the LoginUserManager it was built with.
 */
package cn.belrafen.cinema.utils.singleton;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteFavoriteCallback implements UpdateOrDeleteCallback {
    final LoginUserManager loginUserManager;

    DeleteFavoriteCallback(LoginUserManager manager) {
        this.loginUserManager = manager;
    }

    @Override
    public void onFinish(int rowsAffected) {
        PkLog.d("exit_login_tag", "---delete favorite finish--->" + rowsAffected);
    }
}
