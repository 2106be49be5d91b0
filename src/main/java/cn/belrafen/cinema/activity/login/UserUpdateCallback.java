/*
 * When a LitePal async update or delete finishes, saves the same UserInfo asynchronously, and
 * UserSaveCallback logs the save result.
 */
package cn.belrafen.cinema.activity.login;

import cn.belrafen.cinema.entity.user.UserInfo;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class UserUpdateCallback implements UpdateOrDeleteCallback {
    final LoginActivity activity;
    final UserInfo userInfo;

    UserUpdateCallback(LoginActivity loginActivity, UserInfo userInfo) {
        activity = loginActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void onFinish(int rowsAffected) {
        // rowsAffected is ignored, so the save runs whether zero or more rows changed.
        userInfo.saveAsync().listen(new UserSaveCallback(this));
    }
}
