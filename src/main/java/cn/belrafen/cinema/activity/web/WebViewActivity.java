/*
 * Shows an H5 page in the base class's web view, with the URL and behaviour taken from intent
 * extras. initData registers a login receiver, reads the extras and loads the URL, appending
 * tracking or payment query parameters depending on the flags. When CHOICE_MOVIE is 1 the page
 * runs standalone: the toolbar is hidden and a second back press tears down app state and kills
 * the process; otherwise back walks the web history and then leaves. The activity also answers
 * file-chooser requests, relays Alipay authorization to the page, and reacts to EventBus messages
 * and a shared-preferences flag.
 */
package cn.belrafen.cinema.activity.web;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.CountAndSafeActivity;
import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.alipay.sdk.app.AuthTask;
import com.umeng.analytics.MobclickAgent;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseWebViewActivity
{
    /**
     * Request code that ties the chooser started by openFileChooser to its result in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Single-Uri callback for a pending file pick; onActivityResult answers it once and clears it.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Multi-Uri callback for a pending file pick; when both are set this one takes precedence, and
     * handleFileChooserResult answers and clears it.
     */
    ValueCallback<Uri[]> filePathCallbacks;

    private final String TAG = "WebViewActivity_tag";

    private String movieImageUrl;



    String      payUrl;

    private int movieId;

    /**
     * When true, loadUrl appends platform and product parameters to webUrl; loadUrl clears it
     * afterwards, so they are added at most once.
     */
    private boolean payComplete;

    private String webUrl = "";
    /**
     * 1 selects the standalone mode used by readIntentExtras and onBackPressed; any other value,
     * including the default 0, is the regular mode.
     */
    private int choiceMovie = 0;
    boolean pumpkinChoosePay = false;



    /**
     * Set by the first back press in standalone mode; while it stays true, the next back press
     * exits the process.
     */
    boolean exitTipShown = false;
    /**
     * Its callback receives the empty message 0 that onBackPressed schedules 2000 ms after showing
     * the exit tip.
     */
    private Handler handler = new Handler(new ProgressResetCallback(this));


    /**
     * Read from IS_FROM_PAY_SUCCESS; gates the finish on FINISH_WEBVIEW_ACTIVITY and the
     * finish_pay_webview post in onResume.
     */
    private boolean fromPaySuccess = false;

    /**
     * Must run before loadUrl, which reads webUrl and payComplete set here. Missing extras fall
     * back to 0 or false, and webUrl becomes null when WEB_H5 is absent.
     */
    private void readIntentExtras()
    {
        movieId         = getIntent().getIntExtra("MOVIE_ID",0);
        movieImageUrl  = getIntent().getStringExtra("MOVIE_IMAGE_URL");
        payComplete    = getIntent().getBooleanExtra("PAY_COMPLETE",false);
        webUrl         = getIntent().getStringExtra("WEB_H5");
        fromPaySuccess = getIntent().getBooleanExtra("IS_FROM_PAY_SUCCESS",false);

        choiceMovie = getIntent().getIntExtra("CHOICE_MOVIE",0);
        pumpkinChoosePay = getIntent().getBooleanExtra("IS_PUMPKIN_CHOOSE_PAY",false);
        if (choiceMovie == 1) {
            setToolBarVisibility(false);
            String channel = LoginUserManager.getInstance().channel;
            String appVer = AppUtil.getVersion(this);
            // Example: base P with user 7, channel C, version 2.1 and device D becomes
            // P?user_id=7&channel=C&app_version=2.1&platform=1&platform_name=aph&device_id=D. The
            // leading ? assumes the base carries no query string of its own.
            webUrl = webUrl + "?user_id=" + UserInfoGlobal.getInstance().getUserId()
                    + "&channel=" + channel
                    + "&app_version=" + appVer
                    + "&platform=1&platform_name=aph"
                    + "&device_id="+ UserInfoGlobal.getInstance().getmDeviceId();
        }
        PkLog.d(TAG,"url = "+webUrl);
    }



    /**
     * Base-class hook: this page has no screen-projection button.
     */
    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    /**
     * Base-class hook: the page offers a retry state, which loadUrl shows when it cannot load.
     */
    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * tmpVipStatus 3 sends the user to MainActivity and is reset to 0 so the redirect happens
     * once; the XZ2 action log is written only when CountAndSafeActivity.isWritenOff is set. The
     * activity finishes in every case.
     */
    private void backToHome() {
        if(PumpkinGlobal.tmpVipStatus == 3) {
            startActivity(new Intent(WebViewActivity.this,MainActivity.class));
            PumpkinGlobal.tmpVipStatus = 0;
        }

        if (CountAndSafeActivity.isWritenOff) {
            VCLogGlobal.getInstance().setActionLog("XZ2");
        }
        finish();
    }


    final void openFileChooser() {
        String[] mimeTypes = {"video/*", "image/*"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(
                intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }


    /**
     * Order matters: the receiver is live before the page loads, the progress dialog is shown
     * before loadUrl can dismiss it, and the extras are read before loadUrl uses them.
     */
    @Override
    public void initData() {
        registerLoginReceiver();
        showProgressDialog(this);
        readIntentExtras();
        loadUrl();
    }
    /**
     * Listens for the local login_success broadcast and reloads the page; the receiver is
     * unregistered in onDestroy.
     */
    private void registerLoginReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        LocalBroadcastManager.getInstance(WebViewActivity.this).registerReceiver(loginReceiver, intentFilter);
    }


    /**
     * Seeds PumpkinBaseManager with the beautiful-user flag, error code and VIP state before the
     * page's JS callback is attached.
     */
    @Override
    public void initView() {
        super.initView();
        PumpkinBaseManager.getInstance().setBeautifulSnowUser(ResponseJSUtils.setBeautifulSnowUser());
        PumpkinBaseManager.getInstance().setErrorCode(ResponseJSUtils.setErrorCode());
        PumpkinBaseManager.getInstance().setVipState(PumpkinGlobal.getInstance().vipStatus);
        mWebView.addOnWebJsCallback(new TitleWebCallback(this,this, mWebView));
    }

    /**
     * Three outcomes: a non-empty URL with a network loads and shows content; a URL without a
     * network shows the net-error toast and the retry state; an empty or null URL goes straight to
     * retry. The progress dialog is dismissed here only in the two failure paths.
     */
    @Override
    protected void loadUrl() {
        if(!TextUtils.isEmpty(webUrl)) {
            if (NetworkUtil.isNetworkValidate(this)) {
                if (payComplete) {
                    try {
                        if (TextUtils.isEmpty(PumpkinAppGlobal.getInstance().productDescription)) {
                            // Example: webUrl P?a=1 with platform X and description A B becomes
                            // P?a=1&platform=X&product_desc=A+B, since URLEncoder turns a space
                            // into +. The & assumes the URL already has a query string.
                            webUrl = webUrl + "&platform=" + PumpkinParameters.platform;
                        } else {
                            webUrl = webUrl + "&platform=" + PumpkinParameters.platform
                                    + "&product_desc=" + URLEncoder.encode(PumpkinAppGlobal.getInstance().productDescription, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always supported by the JVM, so this catch only satisfies the
                        // checked exception.
                        e.printStackTrace();
                    }
                }
                PkLog.d(TAG, " newpayurl:" + webUrl);
                mWebView.loadUrl(webUrl);
                stateView.showContent();
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                dismissProgressDialog();
                stateView.showRetry();
            }
        } else {
            dismissProgressDialog();
            stateView.showRetry();
        }

        // Cleared on every path so a later loadUrl call does not append the parameters again.
        payComplete = false;

    }

    /**
     * Only the chooser request is handled here; every other request is left to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null && filePathCallbacks == null)
                return;
            // null means the pick was cancelled or returned no intent; only the single-Uri path
            // uses this value.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            // The multi-Uri callback wins when both are set; whichever one answers is cleared so
            // the WebView gets exactly one reply.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }



    /**
     * Builds the Uri array for the multi-Uri callback: null on cancel or a missing intent, one
     * entry per ClipData item for a multi-select, and a one-element array whenever a data string
     * is present, which then replaces any ClipData list.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallbacks == null) return;

        Uri[] results = null;

        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        // Clearing after onReceiveValue keeps a second result from reaching the same callback.
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    /**
     * Standalone mode uses a two-press exit; the regular mode steps back through web history and
     * then leaves through backToHome.
     */
    @Override
    public void onBackPressed() {
        if (choiceMovie == 1) {
            if (exitTipShown) {
                // Exit teardown: logging and all activities are stopped, the end-of-download log
                // and globals are released, analytics is told the process is ending, auto-lighting
                // is set from mIsAutoLighting, the executor gets up to 300 ms, and voice is turned
                // off before the process is killed.
                VCLogGlobal.getInstance().release(this);
                BaseApplication.StopAllActivity();
                DataUtils.getEndDownloadLogData(null,"");
                PumpkinGlobal.getInstance().release();
                try {
                    MobclickAgent.onKillProcess(this);
                    PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                    ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
                PumpkinGlobal.getInstance().setVoice(false);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // First press: show exit_tip for 2000 ms and schedule message 0 after the same
                // delay.
                exitTipShown = true;
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.exit_tip, 2000);
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        } else {

            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                PkLog.d(TAG, "VIP = "+ PumpkinGlobal.tmpVipStatus);
                backToHome();
            }
        }
    }


    /**
     * The soft-input mode is set before super.onCreate: the keyboard starts hidden and the window
     * resizes when it appears.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the EventBus error raised when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resetting IS_CLICK_CONFIRM_PAY to false makes onResume skip the order refresh until the
        // flag is set true again.
        SPUtils.getInstance().saveBoolean("IS_CLICK_CONFIRM_PAY", false);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("login_success".equals(action)) {
                 mWebView.reload();
            }
        }
    };



    @Override
    protected void onDestroy() {
        // Both registrations made in initData and onCreate are undone here.
        super.onDestroy();
        LocalBroadcastManager.getInstance(WebViewActivity.this).unregisterReceiver(loginReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; only FINISH_WEBVIEW_ACTIVITY is acted on, and only when this
     * page was opened from a pay success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            case "FINISH_WEBVIEW_ACTIVITY":
                PkLog.d("zmq_debug_finish", "webview  receieve    isFromPaySuccess :" + fromPaySuccess);
                if (fromPaySuccess) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toolbar back button: web history first, then the same path as the system back key, including
     * the two-press exit in standalone mode.
     */
    @Override
    public void onLeftClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String sourceActivity = getIntent().getStringExtra("fromActivity");
        if (!TextUtils.isEmpty(sourceActivity)) {
            sourceActivity.equals(HorizontalActivityNewPlayer.class.getSimpleName());
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume while fromPaySuccess is set.
        if(fromPaySuccess){
            EventBus.getDefault().post(new MessageEvent("finish_pay_webview"));
        }
        PkLog.d("WebViewActivity_tag","---onResume---");

        // The flag is not cleared here, so each resume while it stays true calls
        // updateOrderCallBack again.
        if (!SPUtils.getInstance().getBoolean("IS_CLICK_CONFIRM_PAY", false)) {
            return;
        }
        try {
            PkLog.d("WebViewActivity_tag","---刷新页面---");
            // evaluateJavascript exists from API 19 (KITKAT) and reports the function's return
            // value; older devices run it through a javascript: URL with no result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:updateOrderCallBack()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        PkLog.d("WebViewActivity_tag","updateOrderCallBack： " + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:updateOrderCallBack()");
            }
        } catch (Exception e) {
            PkLog.d("WebViewActivity_tag","---刷新页面异常--->"+e.toString());
        }

    }

    /**
     * The result of an Alipay payment started from this page. A success refreshes the data
     * pages and opens the pay-success page; a failure was already told by the caller.
     */
    /**
     * Runs the Alipay authorization with the auth info the page gave, off the main thread, and
     * hands the result (app_id, scope, auth_code, result_code) to the page as JSON through
     * aliAuthCallBack.
     */
    public void aliAuth(final String authInfo) {
        // authV2 blocks until the authorization flow ends, so it runs on the shared executor and
        // not on the main thread.
        ExecutorUtils.getPool().execute(() -> {
            Map<String, String> result = new AuthTask(WebViewActivity.this).authV2(authInfo, true);
            PkLog.d(TAG, "aliAuth result: " + result);
            AliAuthParams params = new AliAuthParams();
            String resultText = result == null ? null : result.get("result");
            // A null map or a missing result key leaves every field empty, and the page still
            // receives the serialized params.
            if (resultText != null) {
                // The result is a query string: key=value pairs joined by "&".
                for (String pair : resultText.split("&")) {
                    // Pairs with no = (eq is -1) or an empty key (eq is 0) are skipped, and the
                    // value is everything after the first =, so a value containing = stays whole.
                    // Example: result_code=200&auth_code=X&foo=1 fills result_code and auth_code
                    // and ignores foo.
                    int eq = pair.indexOf('=');
                    if (eq <= 0) {
                        continue;
                    }
                    String value = pair.substring(eq + 1);
                    switch (pair.substring(0, eq)) {
                        case "app_id":
                            params.setApp_id(value);
                            break;
                        case "scope":
                            params.setScope(value);
                            break;
                        case "auth_code":
                            params.setAuth_code(value);
                            break;
                        case "result_code":
                            params.setResult_code(value);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The JSON is wrapped in single quotes to pass it as one JavaScript string argument.
            final String script = "javascript:aliAuthCallBack('" + GsonInstance.getGson().toJson(params) + "')";
            // The WebView is touched only on the UI thread, so the call is posted back with
            // runOnUiThread.
            runOnUiThread(() -> mWebView.evaluateJavascript(script, null));
        });
    }

    public void payResult(boolean successfully) {
        if (!successfully) {
            return;
        }
        // The data refresh event is posted before the toast and before the pay-success page opens.
        EventBus.getDefault().post(new MessageEvent("refresh_data_teenagers"));
        ToastUtil.showToast(R.string.pay_success, 2000);
        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(this, mWebView);
    }
}
