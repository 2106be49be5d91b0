/*
 * Logs whether the LitePal async save of a user succeeded. UserUpdateCallback starts that save
 * when its update finishes.
 */
package cn.belrafen.cinema.activity.login;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.SaveCallback;

class UserSaveCallback implements SaveCallback {
    final UserUpdateCallback owner;

    UserSaveCallback(UserUpdateCallback userUpdateCallback) {
        owner = userUpdateCallback;
    }

    @Override
    public void onFinish(boolean success) {
        PkLog.d(LoginActivity.TAG, "userInfo.SAVE DB " + success);
    }
}
