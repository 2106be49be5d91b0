/*
 * Declares the callbacks a login screen implements so other code can report a verification-code
 * result or failure, show or hide a progress dialog, pass an error message, deliver either kind of
 * login result, and hand over favorite and history movie data.
 */
package cn.belrafen.cinema.activity.login.view;

import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserLoginResult;

public interface LoginView {
    void getCodeSuccess(final LocalAndSeaSendCodeResponseEntity entity);
    void showProgressDialog();
    void loadError(String error);

    void getCodeFailed();

    void hideProgressDialog();

    void loginSuccess(UserLoginResult result);

    void internationalLoginSuccess(InternationalUserLoginResult result);

    void getCollectMovies(FavoriteEntity favoriteEntity);


    void getHistoryMovies(HistoryEntity historyEntity);
}
