/*
 * Copies the user info from a user-info response into LoginUserManager. This happens only when
 * both the response and its content are non-null. Failures leave the stored user unchanged.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

final class UserInfoCallback extends ObserverCallback<UserResult> {

    @Override
    public void onSuccess(UserResult userResult) {
        if(userResult != null && userResult.content != null){
            LoginUserManager.getInstance().setUserInfo(userResult.content);
        }
    }

    @Override
    public void onFailed(String errorMsg) {

    }

}
