// Stand-in for Umeng U-Verify (com.umeng.umverify, carrier one-tap sign-in): the one-tap sign-in helper. There is no SIM or carrier
// network here, so the environment check and every token request fail: the listener gets
// onTokenFailed (on the main thread) with code ENV_FAILED, and the app falls back to SMS sign-in.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.model.UMTokenRet;

public class UMVerifyHelper {
    public static final String ENV_FAILED = "600008";

    private final UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void checkEnvAvailable(int type) {
        fail("carrier one-tap sign-in not available: no SIM or carrier network");
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        fail("carrier one-tap sign-in not available: environment check failed");
    }

    /** No sign-in page is ever shown, so there is none to close. */
    public void quitLoginPage() {
    }

    private void fail(String msg) {
        if (listener != null) {
            String json = UMTokenRet.toJson(ENV_FAILED, msg);
            new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(json));
        }
    }
}
