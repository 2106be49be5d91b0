/*
 * Base RxJava Observer for HTTP calls that turns each response entity or error into calls on the
 * subclass hooks onSuccess, onFailed and onNetError. onNext reads the entity's error_code (falling
 * back to code) and routes it: success codes, five-character codes with fixed handling such as
 * local logout or jump broadcasts, and codes of other lengths passed to DealErrorCode. onError
 * does the same for ApiException codes and maps network exceptions to messages. DealErrorCode
 * answers through errorCodeListener, whose methods all end in sendBroadCast and so in
 * LocalBroadcastManager intents. Redirects and DealErrorCode runs are throttled against a 3000 ms
 * window kept in PumpkinGlobal timestamps, which every instance shares. onSubscribe ties the
 * request's Disposable to an Activity or flag in RequestQueue.
 */
package cn.belrafen.cinema.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.home.FragmentHomePage;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.js.PumpkinWebCallback;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.error_code.DealErrorCode;
import cn.belrafen.cinema.utils.error_code.ErrorCodeCheckUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.welrafen.api.http.callback.converter.ApiException;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.request.RequestQueue;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * 说明：http请求返回的信息
 */
public abstract class ObserverCallback<T extends BaseEntity> implements Observer<T> {
    /**
     * Request label. "user" and "conf" get the overseas check in onNext. "conf" also keeps
     * onFailed from running for codes in the last onNext branch, and in onError it lets
     * DealErrorCode run only while no action has been recorded yet.
     */
    private String tag = "";
    /**
     * When set, onSubscribe registers the Disposable with RequestQueue under this Activity.
     */
    private Activity activity;
    /**
     * A second RequestQueue key used by onSubscribe; when both this and activity are set, the
     * Disposable is registered twice.
     */
    private Object flag;

    public ObserverCallback setObject(Object flag) {
        this.flag = flag;
        return this;
    }

    public ObserverCallback setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * This overload sets the Activity used by onSubscribe and leaves the string tag unchanged.
     */
    public ObserverCallback setTag(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Each constructor builds DealErrorCode with errorCodeListener; field initializers run before
     * constructor bodies, so the listener is already assigned when it is passed here.
     */
    public ObserverCallback() {
        dealErrorCode = new DealErrorCode(errorCodeListener);
    }
    public ObserverCallback(String tag) {
        this.tag = tag;
        dealErrorCode = new DealErrorCode(errorCodeListener);
    }
    public ObserverCallback(Activity activity) {
        this.activity = activity;
        dealErrorCode = new DealErrorCode(errorCodeListener);
    }

    public ObserverCallback(Object flag) {
        this.flag = flag;
        dealErrorCode = new DealErrorCode(errorCodeListener);

    }

    /**
     * Called from onNext for "0" or "0000" and for several codes that still carry usable data,
     * such as 99999, 122501000000 and codes starting with 1203.
     */
    public abstract void onSuccess(T value);

    /**
     * Only onNext calls this, for a LivePlayUrlEntity with code 250500000000, passing false; the
     * default does nothing.
     */
    public void onSuccess(T value, boolean isHttps) {
    }

    /**
     * Gets a message only: onNext passes error_info or message, onError passes the ApiException
     * message or a network tip.
     */
    public abstract void onFailed(String error);

    /**
     * Called for a null throwable, for a device with no network, or for connect, socket and HTTP
     * exceptions; the default ignores it.
     */
    public void onNetError(String error) {
    }

    /**
     * Only onError's ApiException path calls this, right after onFailed(String).
     */
    public void onFailed(String errorCode, String errorMsg) {

    }

    /**
     * Created in every constructor; onNext and onError hand it only twelve-character codes.
     */
    DealErrorCode dealErrorCode;


    /**
     * Turns DealErrorCode callbacks into local broadcasts. Each method maps to a fixed action
     * string and passes up to three strings, with "" meaning a value is not supplied.
     */
    DealErrorCode.ErrorCodeListener errorCodeListener = new DealErrorCode.ErrorCodeListener() {

        @Override
        public void goToPubulicWebView(String pageUrl) {
            sendBroadCast("go_to_public_webview", pageUrl, "", "");
        }

        @Override
        public void dealErrorCode(String errorCode, String errorMsg, String exitApp) {
            sendBroadCast("deal_error_code", errorCode, errorMsg, exitApp);
        }

        @Override
        public void exitLogin() {
            sendBroadCast("exit_login", "", "", "");
        }

        @Override
        public void toWebView(String errorCode) {
            sendBroadCast("to_web_view", errorCode, "", "");
        }

        @Override
        public void dialogOneButton(String title, String content, String buttonText) {
            sendBroadCast("dialog_one_button", title, content, buttonText);
        }

        @Override
        public void dialogTwoButton(String errorCode) {
            sendBroadCast("dialog_two_button", errorCode, "", "");
        }

        @Override
        public void showToast(String message) {
            sendBroadCast("show_toast", message, "", "");
        }

        @Override
        public void updateApp() {
            sendBroadCast("update_app", "", "", "");
        }

        @Override
        public void killApp() {
            sendBroadCast("kill_app", "", "", "");
        }

    };

    /**
     * Sends a local broadcast with up to three extras named string1, string2 and string3. An empty
     * parameter leaves its extra out, so receivers must handle missing extras. For example,
     * exitLogin sends action exit_login with no extras.
     */
    private void sendBroadCast(String action, String param1, String param2, String param3) {
        PkLog.i("DealErrorCode", "---sendBroadCast---action--->" + action + "\n" +
                "---param1--->" + param1 + "\n" +
                "---param2--->" + param2 + "\n" +
                "---param3--->" + param3);

        // For any action other than show_toast, the broadcast is dropped whenever
        // ErrorCodeCheckUtil.checkTag returns true for this class's TAG.
        if (!action.equals("show_toast") && ErrorCodeCheckUtil.checkTag(TAG)) {
            PkLog.i("DealErrorCode", "---sendBroadCast--->" + action + "--->return");
            return;
        }
        // When PumpkinGlobal has no current activity, nothing is sent and no failure is reported.
        if (PumpkinGlobal.getInstance().mActivity != null) {

            Intent intentBroadcast = new Intent(action);

            if (!param1.equals("")) {
                intentBroadcast.putExtra("string1", param1);
            }
            if (!param2.equals("")) {
                intentBroadcast.putExtra("string2", param2);
            }
            if (!param3.equals("")) {
                intentBroadcast.putExtra("string3", param3);
            }
            // Goes out through the context held by PumpkinGlobal; only receivers registered with
            // LocalBroadcastManager in this process see it.
            LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(intentBroadcast);
            PkLog.i("DealErrorCode", "---sendBroadCast--->" + action + "--->success");
        }
    }

    /**
     * No work on completion; all handling happens in onNext and onError.
     */
    @Override
    public void onComplete() {

    }


    private static final String TAG = ObserverCallback.class.getSimpleName();
    /**
     * Last entity delivered to onNext; onError uses it only to report errors for config requests.
     * It stays null if the stream fails before any value arrives.
     */
    private T cacheValue;

    /**
     * Takes one of three paths. An ApiException carries a server code and message; otherwise a
     * missing network leads to onNetError; otherwise the exception type picks the tip and the
     * hook.
     */
    @Override
    public void onError(Throwable e) {
        if (e == null) {
            onNetError(BaseApplication.getContext().getResources().getString(R.string.net_error_check_net));
        } else {
            e.printStackTrace();
            PkLog.d(TAG, "----result--->" + e.toString());
            // Only errors that follow a ConfigResult value are forwarded to
            // ExceptionErrorCollectManager.
            if (cacheValue instanceof ConfigResult){
                ExceptionErrorCollectManager.getInstance().collectError(new Exception(e));
            }
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                String errorCode = exception.getErrorCode();
                String errorMsg = exception.getMessage();
                PkLog.d(TAG, "----errorCode--->" + errorCode + "   message" + "   :   " + errorMsg);
                // Sets the static device-limit flag for this code; here only onNext resets it, and
                // only for HomeResult responses.
                if (errorCode.equals("131501900009")) {
                    FragmentHomePage.isDeviceLimit = true;
                }

                // Replaces the server message for this code with a localized string before the
                // hooks see it.
                if (errorCode.equals("190410000000")) {
                    errorMsg = PumpkinManager.mContext.getResources().getString(R.string.network_oauth_error_msg);
                }
                boolean hideError = tag.equals("conf");
                // Both failure hooks run for every ApiException, before the throttle below and
                // regardless of its outcome.
                onFailed(errorMsg);
                onFailed(errorCode, errorMsg);

                // The shared current time is updated even when the throttle blocks;
                // mCallbackLastTime moves only when an action runs.
                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                String msg = " current time = " + PumpkinGlobal.getInstance().mCallbackCurrentTime + " >> last request time = " + PumpkinGlobal.getInstance().mCallbackLastTime + " >>  diff = " +
                        (PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime);
                PkLog.d(TAG, msg);
                // && binds tighter than ||, so this reads as (not conf and more than 3000 ms since
                // the last action) or no action recorded yet. Example: last 10000, now 12500 gives
                // 2500, so a non-conf error is skipped; at 13500 it runs and last becomes 13500.
                if (!hideError && PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000
                        || PumpkinGlobal.getInstance().mCallbackLastTime == 0) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;
                    PumpkinWebCallback.ERRCODE = errorCode;
                    // DealErrorCode gets only twelve-character codes; shorter codes still set
                    // ERRCODE and advance the timestamp.
                    if (dealErrorCode != null && errorCode.length() == 12) {
                        dealErrorCode.dealString(errorCode, errorMsg);
                    }
                }
            } else if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                PkLog.d(TAG, "onError -  网络不可用");
                onNetError(BaseApplication.getContext().getResources().getString(R.string.net_error_check_net));
            } else {
                PkLog.d(TAG, "onError -  " + (e != null ? e.getLocalizedMessage() : ""));
                String errorTip;
                // Compares exact classes, so subclasses get the second tip. A ConnectException,
                // which extends SocketException, gets that tip here but still reaches onNetError
                // below.
                if (e != null && (e.getClass() == SocketException.class || e.getClass() == SocketTimeoutException.class)) {
                    errorTip = "连接出了点问题，请稍候重试~";
                } else {
                    errorTip = "连接超时";
                }
                // Any other exception type goes to onFailed with the same tip instead of
                // onNetError.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof HttpException) {
                    onNetError(errorTip);
                } else {
                    onFailed(errorTip);
                }
            }
        }

    }

    /**
     * Wraps the Disposable in a single-item list and registers it with RequestQueue under the
     * Activity and/or the flag. With neither set, nothing is registered.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (activity != null) {
            List<Disposable> disposables = new ArrayList<>();
            disposables.add(d);
            RequestQueue.getInstance().addRequest(activity, disposables);
        }
        if (flag != null) {
            List<Disposable> disposables = new ArrayList<>();
            disposables.add(d);
            RequestQueue.getInstance().addRequest(flag, disposables);

        }
    }



    /**
     * Null-safe comparison: two nulls match and one null never does, so a tag of "" skips the
     * overseas block.
     */
    private boolean isTheSame(String tag, String conf) {
        return TextUtils.equals(tag, conf);
    }

    @Override
    public void onNext(T value) {
        // Kept for onError, which may follow onNext on the same stream.
        cacheValue = value;
        PkLog.i(TAG, "value.error_code:" + value.error_code + "-------->" + value.getClass().toString());
        // Responses that fill only code are normalized, so every check below reads error_code.
        if (value.error_code == null) {
            value.error_code = value.code;
        }

        // Only user and conf requests change the global overseas flag. 122501000000 sets it and
        // ends as success at once; 120301800001 sets it and goes on to normal routing; any other
        // code clears it.
        if (isTheSame(tag, "user") || isTheSame(tag, "conf")) {
            boolean isTheSameErrorCode = isTheSame(value.error_code, "122501000000");
            PkLog.d(TAG, " isTheSameErrorCode = " + isTheSameErrorCode + " , tag = " + tag);

            if (isTheSameErrorCode) {
                PumpkinGlobal.getInstance().isOverseas = true;
                onSuccess(value);
                return;
            } else if (isTheSame(value.error_code, "120301800001")) {
                PumpkinGlobal.getInstance().isOverseas = true;
            } else {
                PumpkinGlobal.getInstance().isOverseas = false;
            }
        }

        // Success is "0" or "0000". Other codes of exactly five characters get the fixed handling
        // below, and codes of every other length fall to the last branch.
        if (value.error_code.equals(HttpErrorCode.CODE_0) || value.error_code.equals("0000")) {
            onSuccess(value);
        } else if (value.error_code.length() == 5) {

            // Logs the user out locally at once. Only the JUMP_TO_MUTIFUNCTION_ACTIVITY broadcast
            // with session_error=true is throttled and needs a current activity.
            if (value.error_code.equals(HttpErrorCode.CODE_50007)) {
                LoginUserManager.getInstance().localLogout(BaseApplication.getContext());

                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    Intent session_error = new Intent("JUMP_TO_MUTIFUNCTION_ACTIVITY");
                    session_error.putExtra("session_error", true);
                    LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(session_error);
                }
            } else if (value.error_code.equals(HttpErrorCode.CODE_17004) ||
                    value.error_code.equals(HttpErrorCode.CODE_19003) ||
                    value.error_code.equals(HttpErrorCode.CODE_19004) ||
                    value.error_code.equals(HttpErrorCode.CODE_19009) ||
                    value.error_code.equals(HttpErrorCode.CODE_60001) ||
                    value.error_code.equals(HttpErrorCode.CODE_60005) ||
                    value.error_code.equals(HttpErrorCode.CODE_60007) ||
                    value.error_code.equals(HttpErrorCode.CODE_60008)) {
                // These codes only show the server message for 3000 ms. Neither onSuccess nor
                // onFailed runs, so the subscriber gets no callback.
                ToastUtil.showToast(String.valueOf(value.message), 3000);
            } else if (value.error_code.equals(HttpErrorCode.CODE_25009)) {

                // As with 50007, 31001 and 17003, the subscriber gets no callback here, only a
                // throttled broadcast.
                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    Intent session_error = new Intent("JUMP_TO_LOGINACTIVITY");
                    LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(session_error);

                }
            } else if (value.error_code.equals(HttpErrorCode.CODE_99999)) {
                // Stores "0" through SharedUtils.setTeenagerModel whether or not the broadcast
                // fires; onSuccess still runs afterwards.
                SharedUtils.setTeenagerModel("0");


                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                // Responses of the listed entity types never trigger the jump. The action name
                // follows isOverseas, which user and conf requests may have just set in this same
                // call.
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null &&
                        !(value instanceof HomeResult) &&
                        !(value instanceof HistoryEntity) &&
                        !(value instanceof FavoriteEntity) &&
                        !(value instanceof UserResult) &&
                        !(value instanceof PayRecordEntity) &&
                        !(value instanceof InternationalUserLoginResult) &&
                        !(value instanceof ActivityListEntity)
                ) {
                    String action = (PumpkinGlobal.getInstance().isOverseas ? "JUMP_TO_OVERSEASACTIVITY" : "JUMP_TO_RENEWACTIVITY");
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    Intent session_error = new Intent(action);
                    LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(session_error);
                }
                onSuccess(value);
            } else if (value.error_code.equals(HttpErrorCode.CODE_31001)) {

                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    Intent session_error = new Intent("JUMP_TO_OVERSEASACTIVITY");
                    LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(session_error);
                }
            } else if (value.error_code.equals(HttpErrorCode.CODE_0)) {

                onSuccess(value);
            } else if (value.error_code.equals(HttpErrorCode.CODE_17003)) {

                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    Intent session_error = new Intent("JUMP_TO_CLASSFY_ERROR_ACTIVITY");
                    LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(session_error);
                }
            } else if (value.error_code.equals(HttpErrorCode.CODE_26003)) {
                // Unlike the default branch, this code passes message instead of error_info to
                // onFailed.
                onFailed(value.message);
            } else if (value.error_code.equals("122501000000")){

                PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
                if (PumpkinGlobal.getInstance().mCallbackCurrentTime -
                        PumpkinGlobal.getInstance().mCallbackLastTime > 3000 &&
                        PumpkinGlobal.getInstance().mActivity != null &&
                        value instanceof ConfigResult) {
                    PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;

                    PumpkinGlobal.getInstance().isOverseas = true;

                }
                onSuccess(value);
            } else {
                // Defaults a null error_info, so onFailed never receives null from this branch.
                if (value.error_info == null) {
                    value.error_info = "error";
                }
                onFailed(value.error_info);
            }
        } else {
            // This entity and code pair goes to the two-argument onSuccess and skips all handling
            // below, including DealErrorCode.
            if (value instanceof LivePlayUrlEntity && value.error_code.equals("250500000000")) {
                onSuccess(value, false);
                return;
            }

            // For home responses the flag follows each result: set for 131501900009, cleared for
            // any other code.
            if (value instanceof HomeResult) {
                FragmentHomePage.isDeviceLimit = value.error_code.equals("131501900009");
            }

            // Codes starting with 1203 count as success, yet they still reach DealErrorCode below
            // when the throttle allows.
            if (value.error_code.startsWith("1203")) {
                onSuccess(value);
            } else {
                // conf requests get no onFailed for these codes.
                if (!tag.equals("conf")) {
                    onFailed(value.error_info);
                }
            }

            // Unlike onError, this throttle ignores whether an activity exists or the last time is
            // zero. The timestamp advances even when the code is not twelve characters, which
            // delays the next action.
            PumpkinGlobal.getInstance().mCallbackCurrentTime = System.currentTimeMillis();
            if (PumpkinGlobal.getInstance().mCallbackCurrentTime - PumpkinGlobal.getInstance().mCallbackLastTime > 3000) {
                PumpkinGlobal.getInstance().mCallbackLastTime = PumpkinGlobal.getInstance().mCallbackCurrentTime;
                if (dealErrorCode != null && value.error_code.length() == 12) {
                    PumpkinWebCallback.ERRCODE = value.error_code;
                    dealErrorCode.dealString(value.error_code, value.error_info);
                }
            }
        }
    }


    /**
     * Five-character server codes that onNext compares; "0" is also treated as success.
     */
    public static class HttpErrorCode {
        public static final String CODE_0 = "0";
        public static final String CODE_17004 = "17004";
        public static final String CODE_60005 = "60005";
        public static final String CODE_19003 = "19003";
        public static final String CODE_17003 = "17003";
        public static final String CODE_60002 = "60002";
        public static final String CODE_25009 = "25009";
        public static final String CODE_31001 = "31001";
        public static final String CODE_60003 = "60003";
        public static final String CODE_60004 = "60004";
        public static final String CODE_60006 = "60006";
        public static final String CODE_19004 = "19004";
        public static final String CODE_60007 = "60007";
        public static final String CODE_60008 = "60008";
        public static final String CODE_99999 = "99999";
        public static final String CODE_19009 = "19009";
        public static final String CODE_60001 = "60001";
        public static final String CODE_26003 = "26003";
        public static final String CODE_50007 = "50007";
    }

}
