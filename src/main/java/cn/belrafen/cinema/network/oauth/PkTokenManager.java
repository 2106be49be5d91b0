/*
 * Keeps the current API token and its verify info in memory and refreshes them from the token
 * endpoint. refresh blocks on a synchronous call and must run off the main thread. reset clears
 * both values and fetches a new token asynchronously. Both paths store the result through
 * saveToken, which turns null fields into empty strings.
 */
package cn.belrafen.cinema.network.oauth;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.PkToken;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.request.contcact.GetTokenInterface;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Token 授权工具类
 * 内容：API_TOKEN 存储，仅供内部使用
 */
public class PkTokenManager implements GetTokenInterface {
    private static final String TAG = "PkTokenManager";
    private String token = "";
    private String verifyInfo = "";
    /**
     * volatile lets getInstance's unsynchronized first check see a fully built instance, while
     * creation happens at most once under the class lock.
     */
    private static volatile PkTokenManager instance;

    /*
     * 单例接口获取方式
     *
     * @return
     */
    public static PkTokenManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (PkTokenManager.class) {
            if (instance == null) {
                instance = new PkTokenManager();
            }
        }
        return instance;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getVerifyInfo() {
        return verifyInfo;
    }

    @Override
    public boolean refresh() {
        int userId = UserInfoGlobal.getInstance().getUserId();
        String version = AppUtil.getVersion(PumpkinManager.mContext);
        String clientId = AphClientIdManager.getInstance().getClientId();
        String sessionId = SessionIdManager.getSessionId();

        // Any thread named "main" is refused. The identity values above have already been read
        // when this throws.
        if (Thread.currentThread().getName().equals("main")) {
            throw new android.os.NetworkOnMainThreadException();
        }

        Call<PkToken> call = OAuthManager.getRequest().getTokenWithCall(String.valueOf(PumpkinParameters.platform),
                version, clientId, String.valueOf(userId), sessionId);

        try {
            Response<PkToken> response = call.execute();

            // True only for a 2xx response with a body. If the body's content is null, saveToken
            // keeps the old values and true is still returned. An IOException returns false, while
            // other runtime exceptions propagate.
            if (response.isSuccessful()) {
                PkToken body = response.body();

                if (body != null) {
                    saveToken(body.content);

                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void reset() {
        token = "";
        verifyInfo = "";

        // This overload takes userId and then sessionId, so the token is requested as user "0"
        // with an empty session. Success is delivered on the main thread, and failure leaves both
        // values empty.
        OAuthManager.getToken("0", "", new ObserverCallback<PkToken>() {
            @Override
            public void onSuccess(PkToken result) {
                saveToken(result.content);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    public void saveToken(PkToken.Content content) {
        // A null content leaves the stored token and verify info unchanged.
        if (content == null) {
            return;
        }

        PkLog.d(TAG, " new token saved");

        token = content.token;

        verifyInfo = content.verify_info;

        // Ensures getToken and getVerifyInfo never return null, even if the server omitted a
        // field.
        checkNull();
    }

    private void checkNull() {
        if (token == null) {
            token = "";
        }

        if (verifyInfo == null) {
            verifyInfo = "";
        }
    }
}
