/*
 * Forwards login, international login, verification-code, favorites, history and session requests
 * to RequestManager or OAuthManager and relays each result to the OnLoginCallBack it is given. On
 * a successful ordinary login it also stores the phone and an overseas flag in SPUtils, and may
 * start the ad SDK, before handing the result on. The code request also drives the callback's
 * progress indicator from the observer's subscribe, failure, net-error, error and complete hooks.
 * The favorites and history requests report only success, because no failure method is overridden
 * for them.
 */
package cn.belrafen.cinema.activity.login.mode;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserLoginResult;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.network.oauth.OAuthManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;

import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class LoginModeImpl implements LoginMode {

    //登录
    @Override
    public void login(String phone, String code, @Nullable String areaCode, OnLoginCallBack callBack) {
        RequestManager.login(phone, code, areaCode, new ObserverCallback<UserLoginResult>() {

            @Override
            public void onSuccess(UserLoginResult userResult) {
                // The phone is saved before the overseas handling, so it is stored even if reading
                // the content below throws.
                SPUtils.getInstance().saveString("USER_PHONE", phone);
                try {
                    // If getContent() returns null this line throws; the catch below absorbs it,
                    // so the login result is still delivered.
                    boolean isOverSea = userResult.getContent().getShow_ad_status();
                    SPUtils.getInstance().saveBoolean("SP_IS_OVER_SEA", isOverSea);
                    //如果登录结果是海外，并且还未初始化广告，那么重新触发初始化广告
                    if (isOverSea && !PumpkinAppGlobal.getInstance().isInitAdSdk()) {
                        // Runs only when the result marks the user as overseas and the global flag
                        // says the ad SDK is not yet set up.
                        PumpkinApplication.getInstance().initAdSdk();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whether or not the overseas handling threw, so a problem reading the
                // flag never blocks the login callback.
                callBack.login(userResult);
            }

            @Override
            public void onFailed(String message) {
                callBack.onFailure(message);
            }
        });

    }

    //国际登录
    @Override
    public void internationalLogin(String phone, String code, final OnLoginCallBack callBack) {
        RequestManager.international_user_login(phone, code, new ObserverCallback<InternationalUserLoginResult>() {
            @Override
            public void onSuccess(InternationalUserLoginResult internationalUserLoginResult) {
                callBack.getInternationalLogin(internationalUserLoginResult);
            }

            @Override
            public void onFailed(String message) {
                callBack.onFailure(message);
            }
        });
    }

    //发送验证码
    @Override
    public void getCode(String phone, final String areaCode, final OnLoginCallBack callBack) {
        RequestManager.send_code(phone, areaCode, new ObserverCallback<LocalAndSeaSendCodeResponseEntity>() {
            @Override
            public void onSuccess(LocalAndSeaSendCodeResponseEntity responseEntity) {
                callBack.onGetCode(responseEntity);
            }

            @Override
            public void onFailed(String errorMessage) {
                // On a failure reported by the server, the code-failure callback fires first and
                // then the progress indicator is hidden.
                callBack.onGetCodeFailure();
                callBack.onLoginProgress(false);
            }

            @Override
            public void onNetError(String netErrorMessage) {
                // A network error only hides the indicator and shows a toast; onGetCodeFailure is
                // not called on this path.
                callBack.onLoginProgress(false);
                ToastUtil.showToast("网络不佳 验证码发送失败");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The indicator is shown as soon as the request is subscribed, before any result
                // arrives.
                callBack.onLoginProgress(true);
            }

            @Override
            public void onError(Throwable e) {
                // The indicator is hidden before the superclass error handling runs, so this path
                // closes it whatever the base class does.
                callBack.onLoginProgress(false);
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Completion hides the indicator as well, after the base class's own completion
                // handling.
                callBack.onLoginProgress(false);
            }
        });
    }

    //获取收藏列表
    @Override
    public void getCollectMovies(int pagerIndex, int pagerCounts,OnLoginCallBack callback) {
        // Uses the Retrofit Call-based callback instead of an observer; the Call and Response are
        // ignored and only the parsed entity is passed on.
        RequestManager.user_movie_favorite(pagerIndex, pagerCounts, new BaseRetrofitCallBack<FavoriteEntity>() {
            @Override
            public void onSuccess(@NotNull Call<FavoriteEntity> call, @NotNull Response<FavoriteEntity> response,FavoriteEntity entity) {
                callback.onGetCollectSuccess(entity);
            }
        });
    }

    @Override
    public void getHistoryMovies(int pagerIndex, int pagerCounts, OnLoginCallBack callback) {
        // Same pattern as the favorites request: only the parsed history entity reaches the
        // callback, and only on success.
        RequestManager.user_movie_play_record(pagerIndex, pagerCounts, new BaseRetrofitCallBack<HistoryEntity>() {
            @Override
            public void onSuccess(@NotNull Call<HistoryEntity> call, @NotNull Response<HistoryEntity> response,HistoryEntity entity) {
                callback.onGetHistorySuccess(entity);
            }
        });
    }

    @Override
    public void getSessionId(String userId, String randomCode, ObserverCallback<PkSession> callback) {
        // Passes the caller's observer straight through; no OnLoginCallBack is involved, so the
        // caller handles the session result itself.
        OAuthManager.getSessionId(userId, randomCode, callback);
    }
}
