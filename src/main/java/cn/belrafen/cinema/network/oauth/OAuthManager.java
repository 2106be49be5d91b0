/*
 * Entry points for the session and token endpoints. Each call builds an OAuthRequest proxy from
 * the shared Retrofit instance. It then either subscribes it, doing the work on io threads and
 * delivering on the main thread, or returns the cold Observable for the caller to schedule. Client
 * id, user id, session id and app version are read from the global managers at call time, not
 * cached here.
 */
package cn.belrafen.cinema.network.oauth;

import android.annotation.SuppressLint;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.PkDeviceInfo;
import com.belrafen.vcinemalibrary.entity.PkSession;
import com.belrafen.vcinemalibrary.entity.PkToken;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OAuthManager {

    /**
     * Created when the class is first used. Creating it builds the HTTP client and reads
     * PumpkinManager.mContext, so that context must be set before any method here runs.
     */
    private static final OAuthRetrofitGetter getter = new OAuthRetrofitGetter();

    /**
     * desc: 创建Session
     */
    public static void getSessionId(final String userId, String randomCode, ObserverCallback<PkSession> observer) {
        String tag = AphClientIdManager.getInstance().getClientId();
        getRequest().getUserSessionId(tag, userId, randomCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * desc: 获取Token
     */
    public static void getToken(final String userId, final String sessionId, ObserverCallback<PkToken> observer) {
        String appVersion = AppUtil.getVersion(PumpkinManager.mContext);
        String clientId = AphClientIdManager.getInstance().getClientId();
        // Delegates to the four-argument overload and adds io/main scheduling. Unlike
        // getSessionId, it sets no unsubscribeOn.
        getToken(appVersion, clientId, userId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * desc: 获取Token
     */
    public static Observable<PkToken> getToken(String appVersion, String cid, String userId, String sessionId) {
        // Returns an unsubscribed Observable: nothing is sent until the caller subscribes, on
        // whatever scheduler the caller chooses.
        return getRequest().getToken(String.valueOf(PumpkinParameters.platform), appVersion, cid, userId, sessionId);
    }

    /**
     * desc: 更新 Session 的SessionId
     */
    public static Observable<PkSession> refreshSessionId() {
        String clientId = AphClientIdManager.getInstance().getClientId();
        // The numeric user id is sent as text, and the session id is whatever SessionIdManager
        // currently stores.
        int userId = UserInfoGlobal.getInstance().getUserId();
        String sessionId = SessionIdManager.getSessionId();
        return getRequest().refreshSessionId(clientId, String.valueOf(userId), sessionId);
    }

    /**
     * desc: 删除Session
     */
    @SuppressLint("CheckResult")
    public static void deleteSession() {
        getRequest().deleteSession()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }

    /**
     * desc: 获取设备信息
     */
    public static Observable<PkDeviceInfo> getDeviceInfo(String deviceId) {
        return getRequest().getDeviceInfo(deviceId);
    }

    public static OAuthRequest getRequest() {
        // Retrofit.create returns a new proxy on each call, while the underlying Retrofit and
        // OkHttp client are shared.
        return getter.getRequest().create(OAuthRequest.class);
    }
}
