/*
 * Sits between the login screen and the request layer. Each request method forwards to a
 * LoginModeImpl created in the constructor and passes this object as the OnLoginCallBack, and the
 * callback methods route results back to the LoginView. Both login paths add a second step: the
 * returned user id and random code are exchanged for a session id, which is stored through
 * SessionIdManager before the view is told that login succeeded. Failures from the login request
 * and from the session step both end in the view's loadError.
 */
package cn.belrafen.cinema.activity.login.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.login.mode.LoginMode;
import cn.belrafen.cinema.activity.login.mode.LoginModeImpl;
import cn.belrafen.cinema.activity.login.mode.OnLoginCallBack;
import cn.belrafen.cinema.activity.login.view.LoginView;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserLoginResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;

public class LoginPresenterImpl implements LoginPresenter, OnLoginCallBack {

    private LoginMode loginMode;
    private LoginView loginView;

    public LoginPresenterImpl(LoginView loginView) {
        // The model is built here rather than passed in, so each presenter owns its own
        // LoginModeImpl.
        loginMode = new LoginModeImpl();
        this.loginView = loginView;
    }

    //登录
    @Override
    public void login(String phone, String code, @Nullable String areaCode) {
        loginMode.login(phone, code, areaCode, this);
    }

    //国际登录
    @Override
    public void internationalLogin(String phone, String code) {
        loginMode.internationalLogin(phone, code, this);
    }

    //发送验证码
    @Override
    public void sendCode(String phone, String areaCode) {
        loginMode.getCode(phone, areaCode, this);
    }

    @Override
    public void getCollectMovies(int pagerIndex, int pagerCounts) {
        loginMode.getCollectMovies(pagerIndex, pagerCounts, this);
    }

    @Override
    public void getHistoryMoives(int pagerIndex, int pagerCounts) {
        loginMode.getHistoryMovies(pagerIndex, pagerCounts, this);
    }

    @Override
    public void onFailure(String message) {
        loginView.loadError(message);
    }

    /**
     * Returns null when the result, its content or its id is missing, and also when the id is not
     * numeric; for example "123" gives 123, while "abc" gives null after the parse exception is
     * caught.
     */
    private @Nullable Integer getUserId(UserLoginResult entity) {
        if (entity == null || entity.getContent() == null || entity.getContent().getUser_id() == null) {
            return null;
        }
        Integer userId = null;
        try {
            userId = Integer.parseInt(entity.getContent().getUser_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Requests a session id for the user and runs success only after that id has been saved; on
     * failure the message is toasted when it is non-empty and is then sent to the view.
     */
    private void getSessionAndToken(int userId, String randomCode, Runnable success) {
        loginMode.getSessionId(
                String.valueOf(userId),
                randomCode, new ObserverCallback<PkSession>() {

            @Override
            public void onSuccess(PkSession pkSession) {
              SessionBean bean = new SessionBean();
              bean.setSessionId(pkSession.content.session_id);
              // The session id is persisted before success runs, so the view's success handler can
              // rely on it already being stored.
              SessionIdManager.saveOrUpdateSessionId(bean);
              success.run();
            }

            @Override
            public void onFailed(String message) {
             if(!TextUtils.isEmpty(message)){
                 ToastUtil.showToast(message,2000);
             }
                // The call is qualified because this anonymous observer has its own onFailed; the
                // message reaches loadError even when it is empty.
                LoginPresenterImpl.this.onFailure(message);
            }
        }
        );
    }

    @Override
    public void login(UserLoginResult entity) {
        Integer userId = getUserId(entity);
        if (userId != null) {
            // The view is notified only after the session exchange succeeds; if that exchange
            // fails, the view gets loadError instead.
            getSessionAndToken(userId, entity.getContent().getRandom_code(), ()->{
                loginView.loginSuccess(entity);
            });
        }else {
            //用户ID缺失或无法解析
            ToastUtil.showToast(R.string.text_wrong_data,2000);
        }
    }

    @Override
    public void getInternationalLogin(InternationalUserLoginResult result) {
        // A null result or null content is dropped without notice, so in that case the view
        // receives neither success nor an error.
        if (result != null && result.content != null) {
            InternationalUserLoginEntity content = result.content;
            String  randomCode = content.random_code;
            // The int user_id is used directly, with no parsing step as in the ordinary login
            // path.
            getSessionAndToken(content.user_id, randomCode, ()->{
                loginView.internationalLoginSuccess(result);
            });
        }
    }

    @Override
    public void onGetCode(final LocalAndSeaSendCodeResponseEntity entity) {
        loginView.getCodeSuccess(entity);
    }

    @Override
    public void onGetCodeFailure() {
        loginView.getCodeFailed();
    }

    @Override
    public void onGetCollectSuccess(FavoriteEntity resultEntity) {
        loginView.getCollectMovies(resultEntity);
    }

    @Override
    public void onGetHistorySuccess(HistoryEntity resultEntity) {
        loginView.getHistoryMovies(resultEntity);
    }

    @Override
    public void onLoginProgress(boolean isShow) {
        // The model reports both showing and hiding through this one method, which maps them onto
        // the view's dialog methods.
        if (isShow) {
            loginView.showProgressDialog();
        } else {
            loginView.hideProgressDialog();
        }
    }
}
