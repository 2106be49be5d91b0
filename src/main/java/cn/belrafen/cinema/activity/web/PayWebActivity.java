/*
 * Hosts the VIP renewal payment page in a WebView: initData shows a progress dialog, reads launch
 * extras and saved renewal state, then loadUrl picks a stored page address, fills its placeholders
 * for overseas users and loads it when the network is up. Page scripts and navigation reach the
 * inner PayJsCallback, which starts WeChat, Alipay and JD Pay flows, records action logs and posts
 * UI work to callbackHandler. Payment flows set the static isPay flag before leaving the app, and
 * onResume uses it to reload the page and refresh user info on return. Success paths mark the user
 * as VIP in the shared global and open the success page, and a "finish_pay_webview" event can then
 * close this screen.
 */
package cn.belrafen.cinema.activity.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.js.PumpkinWebCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.request.WxPayHelper;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.StartOtherAppManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWebActivity extends BaseWebViewActivity {
    private static final String JS_OBJECT_NAME = "jsObj";
    private static final int JD_PAY_REQUEST_CODE = 1;

    String TAG = "PayWebActivity_tag";

    /**
     * Address of the main payment page as last computed by loadUrl; onPageFinished compares the
     * current page against it to restore the title, and back handling compares previousUrl with
     * it.
     */
    public String webUrl = "";

    /**
     * 点击跳转返回键的时候，标识跳转的位置
     */
    private int backToPlay = 0;

    /**
     * Set to webUrl after each load and overwritten with each URL the page navigates to; while it
     * equals webUrl, back presses close the screen instead of stepping back in the WebView
     * history.
     */
    private String previousUrl = "";

    /**
     * Source page code from the launching intent; it is passed on when this screen relaunches
     * itself after Alipay or JD returns, and logged under "R15" in onDestroy when non-empty.
     */
    public String fromPageCode = "";

    /**
     * Handler on the looper of the thread that builds the activity, with messages going to
     * PayWebHandlerCallback; bridge methods post runnables here so their work runs on that thread,
     * and onDestroy clears its queue.
     */
    Handler callbackHandler = new Handler(new PayWebHandlerCallback(this));
    Handler looperHandler = new LooperMessageHandler(this, Looper.myLooper());

    /**
     * Set when a payment hands off to an external app or another screen; onResume consumes it
     * once, resetting it before reloading the page and refreshing user info. Being static, it
     * survives the relaunch done in alipayReturn.
     */
    public static boolean isPay;

    public static boolean isOuterRenew;

    /**
     * Becomes true in paySuccess or jumpPaySuccess; the "finish_pay_webview" event closes this
     * screen only while it is true, and clears it first.
     */
    public boolean isPaySuccess = false;

    /**
     * 是否是京东自动续费
     */
    private boolean isJdAutomaticPay;

    /**
     * Set by the page's closeAutomatic call; while it or isJdAutomaticPay is true, navigation
     * leaves the transaction-record button visible instead of hiding it.
     */
    public boolean isAutomaticCloseClicked;

    /**
     * Saved state of the page that opened the renewal flow, read from the "Jump_pay_page_key"
     * preferences in restoreIntentAndPrefs; missing keys give empty strings and zeros.
     */
    private String fromPrePageCode;
    private int currentTrailerPosition;
    private int renewCategoryPosition;
    private String trailerId;
    private int renewPageNumber;
    private ArrayList<RenewCategoryDetail> renewDetailList;
    private int renewTotalPage;
    private int renewTotalSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the confirm-pay flag on each creation, so onResume does not ask the page to
        // refresh its order until the flag is saved as true again.
        SPUtils.getInstance().saveBoolean("IS_CLICK_CONFIRM_PAY", false);
        // 详情页面不存在时清空支付页关联的影片信息
        if (!PumpkinApplication.getInstance().hasMovieDetailActivity()
                && !PumpkinApplication.getInstance().hasHorizontalPlayerActivity()) {
            PkLog.d("nihao_debug", "详情页面不存在");
            PumpkinAppGlobal.getInstance().movie_type = 0;
            PumpkinAppGlobal.getInstance().payWebMovieId = "";
            PumpkinAppGlobal.getInstance().payWebMovieImageUrl = "";
        } else {
            PkLog.d("nihao_debug", "详情页面存在");
        }
        // The guard matters because EventBus throws when the same subscriber registers twice;
        // onDestroy unregisters behind the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads launch extras and the saved renewal-list state into fields; it runs from initData
     * before loadUrl, so the logged webUrl is still the value from the previous load, empty on the
     * first run.
     */
    private void restoreIntentAndPrefs() {
        backToPlay = getIntent().getIntExtra("BACK_TO_PLAY", 0);
        // getStringExtra gives null when the extra is absent, so fromPageCode can be null;
        // onDestroy tests it with TextUtils.isEmpty, which accepts null.
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        // The relaunch in jdAutomaticPayReturn sets this extra to true, which keeps the
        // transaction-record button visible while the page navigates.
        isJdAutomaticPay = getIntent().getBooleanExtra("IS_JD_AUTOMATIC_PAY", false);
        SharedPreferences preferences = getSharedPreferences("Jump_pay_page_key", MODE_PRIVATE);
        fromPrePageCode = preferences.getString("JUMP_PAY_PAGE_KEY", "");
        currentTrailerPosition = preferences.getInt("CURRENT_TRAILLED_POSITION", 0);
        renewCategoryPosition = preferences.getInt("RENEW_CUR_CATEGORY_POSITION", 0);
        trailerId = preferences.getString("TRAILLER_ID", "");
        renewPageNumber = preferences.getInt("RENEW_PAGE_NUMBER", 0);
        String detail_list = preferences.getString("RENEW_DETAIL_LIST", "");
        if (detail_list != null) {
            Gson gson = new Gson();
            // Gson rebuilds the saved JSON list of RenewCategoryDetail using the type from
            // RenewDetailTypeToken; for the empty default string Gson returns null, leaving
            // renewDetailList null.
            renewDetailList = gson.fromJson(detail_list, new RenewDetailTypeToken(this).getType());
        }
        renewTotalPage = preferences.getInt("RENEW_DETAIL_TOTAL_PAGE", 0);
        renewTotalSize = preferences.getInt("RENEW_DETAIL_TOTAL_SIZE", 0);

        PkLog.i(TAG, "pageCode " + fromPageCode);
        PkLog.i(TAG, "backTag " + backToPlay);
        PkLog.i(TAG, "webUrl " + webUrl);
        PkLog.i(TAG, "fromPrePageCode: " + fromPrePageCode + ";CURRENT_TRAILLED_POSITION:" + currentTrailerPosition +
                ";mRenewCurCategoryPosition:" + renewCategoryPosition + ";trailler_id:" + trailerId);
    }

    @Override
    public void initData() {
        // The dialog shown here is closed by loadUrl when loading cannot start, and otherwise by
        // onPageFinished, onTitleLoaded or onPause.
        this.showProgressDialog(this);
        restoreIntentAndPrefs();
        this.loadUrl();
    }

    @Override
    public void initView() {
        setTitle(R.string.renew_vip);
        setRightText(R.string.transaction_record);
        super.initView();
        // Registering the callback after super.initView uses the WebView the base class has set
        // up, so page scripts and navigation reach PayJsCallback.
        mWebView.addOnWebJsCallback(new PayJsCallback());
    }

    /**
     * Asks the server for the current user, with UserInfoCallback receiving the answer; onResume
     * calls it after a payment returns.
     */
    public final void refreshUserInfo() {
        RequestManager.user(new UserInfoCallback(this));
    }

    /**
     * onActivityResult calls this when JD Pay reports success: it flags the main screen to reload
     * its renewal data, posts a refresh event, and saves the old VIP status into tmpVipStatus
     * before overwriting it, so back handling can check the status the user had before paying.
     */
    public final void paySuccess() {
        PkLog.d(TAG, " paySuccess ");
        MainActivity.isLoadVipRenewal = true;

        MessageEvent dataMessageEvent = new MessageEvent("refresh_data_teenagers");
        EventBus.getDefault().post(dataMessageEvent);

        // Setting this lets a later "finish_pay_webview" event close this screen.
        isPaySuccess = true;
        ToastUtil.showToast(R.string.pay_success, 2 * 1000);
        PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
        // 设置成已经开通会员
        PumpkinGlobal.getInstance().vipStatus = 2;
        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(this);
    }

    /**
     * Recomputes and reloads the payment page; onResume calls it when isPay was set.
     */
    private void reloadUrl() {
        loadUrl();
    }

    @Override
    protected void loadUrl() {
        if (PumpkinGlobal.getInstance().isOverseas) {
            PumpkinGlobal.getInstance().isFromInternationalRenewPager = false;
            webUrl = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
        } else {
            webUrl = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
        }
        PkLog.d(TAG, " loadUrl-----:" + webUrl);

        // These values fill the overseas URL template; they are read for domestic users too, whose
        // stored address is loaded as it is.
        int userId = UserInfoGlobal.getInstance().getUserId();
        String channel = LoginUserManager.getInstance().channel;
        String appVersion = AppUtil.getVersion(this);
        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        int platform = PumpkinParameters.platform;

        // 加载url
        if (webUrl == null || "".equals(webUrl)) {
            // A null or empty stored address cannot be loaded, so the method stops before
            // previousUrl is touched.
            this.dismissProgressDialog();
            stateView.showRetry();
            return;
        }

        if (PumpkinGlobal.getInstance().isOverseas) {
            // Each placeholder is replaced by its value; for example "?uid=<user_id>&p=<platform>"
            // with user 42 and platform 3 becomes "?uid=42&p=3", and "<platform_name>" always
            // becomes "APH".
            webUrl = webUrl.replace("<user_id>",
                    String.valueOf(userId)).replace("<platform>",
                    String.valueOf(platform)).replace("<platform_name>", "APH")
                    .replace("<channel>", channel).replace("<app_version>", appVersion)
                    .replace("<device_id>", deviceId);
        }
        // Recording the loaded address makes previousUrl equal webUrl, so a back press right after
        // loading closes the screen.
        previousUrl = webUrl;

        final String temp_url = webUrl;
        // Without a valid network the page is not loaded; the retry view, a toast and a closed
        // dialog appear instead.
        if (NetworkUtil.isNetworkValidate(this)) {
            PkLog.d(TAG, " newpayurl:" + temp_url);
            mWebView.loadUrl(temp_url);
            stateView.showContent();

        } else {
            stateView.showRetry();
            this.dismissProgressDialog();
            ToastUtil.showToast(R.string.net_error_check_net, 2 * 1000);
        }
    }

    /**
     * Runs on the main thread for every posted MessageEvent; only "finish_pay_webview" is handled,
     * and it finishes this screen only after a payment succeeded here, clearing the flag so a
     * second event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "finish_pay_webview":
                if (isPaySuccess) {
                    isPaySuccess = false;
                    PayWebActivity.this.finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            ToastUtil.showToast(R.string.pay_failed, 2 * 1000);
            return;
        }

        //京东支付回调
        if (1024 == resultCode) {
            // The JD result is a JSON string in the "jdpay_Result" extra whose "payStatus" picks
            // the outcome, e.g. {"payStatus":"JDP_PAY_SUCCESS"} leads to paySuccess.
            String result = data.getStringExtra("jdpay_Result");
            PkLog.e(TAG, "jd pay result:" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(R.string.pay_failed, 2 * 1000);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String payStatus = jsonObject.optString("payStatus");
                    PkLog.e(TAG, "payStatus:" + payStatus);
                    // optString returns an empty string when the field is missing, so a result
                    // without payStatus shows the failure toast; a status not listed below matches
                    // no case and shows nothing.
                    if (TextUtils.isEmpty(payStatus)) {
                        ToastUtil.showToast(R.string.pay_failed, 2 * 1000);
                    } else {
                        switch (payStatus) {
                            case "JDP_PAY_CANCEL"://取消
                                ToastUtil.showToast(R.string.pay_cancle, 2 * 1000);
                                break;
                            case "JDP_PAY_FAIL"://支付失败
                                ToastUtil.showToast(R.string.pay_failed, 2 * 1000);
                                break;
                            // This status ends the handling with no toast and no state change.
                            case "JDP_PAY_NOTHING":
                                break;
                            case "JDP_PAY_SUCCESS"://支付成功
                                paySuccess();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A result that is not valid JSON is only printed, with no toast.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Presses that NoFastClickUtils reports as too quick are ignored.
        if (!NoFastClickUtils.noFastClick()) {
            return;
        }

        if (mWebView.canGoBack() && !previousUrl.equals(webUrl)) {
            mWebView.goBack();
            // Stepping back shows the transaction-record button again, which navigation may have
            // hidden.
            getTv_right().setVisibility(View.VISIBLE);
        } else {
            PkLog.d(TAG, "PumpkinGlobal.getInstance().tmpVipStatus onBackPress " + PumpkinGlobal.getInstance().tmpVipStatus);
            if (PumpkinGlobal.getInstance().tmpVipStatus == 3) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }

            PayWebActivity.this.finish();
        }

    }

    @Override
    public void onLeftClick() {
        if (mWebView.canGoBack() && !previousUrl.equals(webUrl)) {
            mWebView.goBack();
            getTv_right().setVisibility(View.VISIBLE);
        } else {
            PkLog.d(TAG, "PumpkinGlobal.getInstance().tmpVipStatus " + PumpkinGlobal.getInstance().tmpVipStatus);
            if (PumpkinGlobal.getInstance().tmpVipStatus == 3) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            PayWebActivity.this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        MessageEvent messageEvent = new MessageEvent("FINISH_WEBVIEW_ACTIVITY");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog whenever the screen is covered, for example when a payment
        // app opens.
        this.dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isPay) {
            // Cleared before reloading so the reload happens once per payment hand-off.
            isPay = false;
            // 重新加载web
            reloadUrl();
            refreshUserInfo();
        }

        PkLog.d("zmq_debug_finish", "pay" + "  webview " + " onResume :");
        MessageEvent messageEvent = new MessageEvent("FINISH_WEBVIEW_ACTIVITY");
        EventBus.getDefault().post(messageEvent);

        boolean isClickConfirmPay = SPUtils.getInstance().getBoolean("IS_CLICK_CONFIRM_PAY", false);
        if (!isClickConfirmPay) {
            return;
        }
        try {
            PkLog.d(TAG, "---刷新页面---");
            // evaluateJavascript exists from KitKat and passes the script's result to
            // RefreshResultCallback; older versions run the same script through a javascript: URL
            // with no result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:updateOrderCallBack()", new RefreshResultCallback(this));
            } else {
                mWebView.loadUrl("javascript:updateOrderCallBack()");
            }
        } catch (Exception e) {
            // A failed script call is only logged; the screen stays as it is.
            PkLog.d(TAG, "---刷新页面异常--->" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        callbackHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(fromPageCode)) {
            VCLogGlobal.getInstance().setActionLog("R15", fromPageCode);
        }
        super.onDestroy();
    }

    @Override
    protected void onRightClick() {
        Intent intent = new Intent(this, NewPayRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Bridge for the payment page: its navigation hooks route payment URLs to external apps, and
     * its script calls start payments, record action logs, store price data or post runnables to
     * callbackHandler.
     */
    final class PayJsCallback extends PumpkinWebCallback {
        final PayWebActivity payWebActivity = PayWebActivity.this;

        public PayJsCallback() {
            // The base callback receives this activity and its WebView, so mWebView must already
            // exist, which initView ensures by calling super.initView first.
            super(PayWebActivity.this, PayWebActivity.this.mWebView);
        }

        @Override
        public Boolean shouldOverrideUrlLoading(WebView view, String url) {
            PkLog.e(TAG, "shouldOverrideUrlLoading----mIsCloseAutomaticPay:" + isAutomaticCloseClicked);
            PkLog.d(TAG, "---shouldOverrideUrlLoading  url--->" + url);
            openAliPayScheme(url);
            // Navigation hides the transaction-record button, except in the JD automatic-renewal
            // flow or after the page asked to close automatic renewal.
            if (!isJdAutomaticPay && !isAutomaticCloseClicked) {
                getTv_right().setVisibility(View.GONE);
            }

            PkLog.i(TAG, "url " + url);

            // Once the page moves to another URL, previousUrl no longer equals webUrl, so back
            // presses step through WebView history.
            PayWebActivity.this.previousUrl = url;

            /*处理微信支付*/
            IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);
            if (url.startsWith("weixin://wap/pay?")) {
                boolean isInstall = api.isWXAppInstalled();
                if (isInstall) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed), 2 * 1000);
                    return false;
                }
            } else if (url.startsWith("https://api.mch.weixin.qq.com")) {
                boolean isInstall = api.isWXAppInstalled();
                if (!isInstall) {
                    ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed), 2 * 1000);
                    return false;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

            // A false result from StartOtherAppManager adds a toast; the method returns false
            // either way.
            boolean ok = StartOtherAppManager.startOtherApp(PayWebActivity.this, url);
            if (!ok) {
                ToastUtil.showToast(getString(R.string.app_check_failed), 2 * 1000);
                return false;
            }

            return false;
        }

        @Override
        public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null request or URL returns false with no side effects.
                if (request == null || request.getUrl() == null) {
                    return false;
                }

                String url = request.getUrl().getScheme().trim();
                PkLog.i(TAG, "scheme " + url);
                PkLog.i(TAG, "request_Url " + request.getUrl());
                openAliPayScheme(request.getUrl().toString());
                if (!isJdAutomaticPay && !isAutomaticCloseClicked) {
                    getTv_right().setVisibility(View.GONE);
                }

                PayWebActivity.this.previousUrl = url;

                /*处理微信支付*/
                IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);
                if (url.startsWith("weixin://wap/pay?")) {
                    boolean isInstall = api.isWXAppInstalled();
                    if (isInstall) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed), 2 * 1000);
                        return false;
                    }
                } else if (url.startsWith("https://api.mch.weixin.qq.com")) {
                    boolean isInstall = api.isWXAppInstalled();
                    if (isInstall) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed), 2 * 1000);
                        return false;
                    }
                }
            }
            return false;
        }

        @Override
        public String isInstallWeChatApp() {
            PkLog.d(TAG, "---isInstallWeChatApp--->");
            String jsonValue;
            IWXAPI api = WXAPIFactory.createWXAPI(PayWebActivity.this, "YOUR_WECHAT_APP_ID", false);
            boolean isInstall = api.isWXAppInstalled();
            if (isInstall) {
                jsonValue = "true";
            } else {
                ToastUtil.showToast(getString(R.string.pay_wx_check_noins_failed), 2 * 1000);
                jsonValue = "false";
            }
            return jsonValue;
        }

        @Override
        public String isInstallAliPayApp() {
            PkLog.d(TAG, "---isInstallAliPayApp--->");
            boolean isInstall = AppUtil.isAppInstalled(PayWebActivity.this, "com.eg.android.AlipayGphone");
            return isInstall ? "true" : "false";
        }

        @Override
        public void onPageFinished(boolean isReuseWebView) {
            super.onPageFinished(isReuseWebView);
            if (PayWebActivity.this.mWebView.getUrl().equals(webUrl)) {
                PayWebActivity.this.setTitle(R.string.renew_vip);
            }

            PayWebActivity.this.dismissProgressDialog();
        }

        @Override
        public void aliPay() {
            PkLog.i(TAG, "aliPay55555555555555");
            VCLogGlobal.getInstance().setActionLog("R10");
        }

        @Override
        public void toAbout() {
            callbackHandler.post(new ActionLogAboutRunnable(this));
        }

        @Override
        public void buyVipType(String flag) {
            PkLog.i(TAG, "flag:" + flag);
            if (flag.equals("1")) {
                VCLogGlobal.getInstance().setActionLog("R3");
            } else if (flag.equals("3")) {
                VCLogGlobal.getInstance().setActionLog("R4");
            } else if (flag.equals("6")) {
                VCLogGlobal.getInstance().setActionLog("R5");
            } else if (flag.equals("12")) {
                VCLogGlobal.getInstance().setActionLog("R6");
            }
        }

        @Override
        public void setPrice(String payType, String price) {
            PkLog.d(TAG, "---setPrice    payType--->" + payType + "     price:   " + price);
            PumpkinAppGlobal.getInstance().total_fee = String.valueOf(price);
        }

        @Override
        public void setProductDescription(String description) {
            PkLog.d(TAG, "---setProductDescription    description--->" + description);
            PumpkinAppGlobal.getInstance().productDescription = description;
        }

        @Override
        public void aliAutomaticRenewal(String requestUrl) {
            PkLog.d(TAG, "---aliAutomaticRenewal--->");
            boolean isAliPayInstall = AppUtil.isAppInstalled(PayWebActivity.this, "com.eg.android.AlipayGphone");
            if (isAliPayInstall) {
                PayWebActivity.isPay = true;
                PkLog.i(TAG, "requestUrl:" + requestUrl);
                Uri alipayData = Uri.parse(requestUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, alipayData);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayWebActivity.this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle("提示");
                builder.setMessage("手机没有安装支付宝钱包\n请先安装支付宝钱包!");
                builder.setNegativeButton("是", null);
                builder.setPositiveButton("否", null);
                builder.show();
            }
        }

        @Override
        public void redeemBtn() {
            callbackHandler.post(new RedeemBtnRunnable(this));
        }

        @Override
        public void toRedeemVip() {
            callbackHandler.post(new RedeemVipRunnable(this));
        }

        @Override
        public void aliPayOk() {
            PkLog.i(TAG, "aliPayOk");
            PayWebActivity.isPay = true;
            String fromCode = SPUtils.getInstance().getString("PAY_FROM_CODE");
            VCLogGlobal.getInstance().setActionLog("P1", fromCode);
            SPUtils.getInstance().saveBoolean("PAY_OK", true);
            PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
            PumpkinGlobal.getInstance().vipStatus = 2;
            PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(PayWebActivity.this);
        }

        @Override
        public void jumpPaySuccess() {
            isPaySuccess = true;
            super.jumpPaySuccess();
        }

        @Override
        public void aliPayTask(String orderInfo) {
            PkLog.d(TAG, "orderInfo " + orderInfo);
            startAliPayTask(orderInfo);
        }

        @Override
        public void wxpay(String amount, String currencyCode, String interval, String extraParam) {
            PkLog.d(TAG, "---wxpay--->");
            VCLogGlobal.getInstance().setActionLog("R9");
            callbackHandler.post(new WeChatPayRunnable(this, amount, interval, currencyCode, extraParam));
        }

        @Override
        public void wxIntlPay(String amount, String currencyCode, String interval) {
            PkLog.d(TAG, "---wxIntlPay--->");
            VCLogGlobal.getInstance().setActionLog("R9");
            callbackHandler.post(new WeChatPayWithoutExtraRunnable(this, amount, interval, currencyCode));
        }

        @Override
        public void wxpayOpenSdk(String optionParams) {
            Gson gson = new Gson();
            WxPayParams wxPayParams = gson.fromJson(optionParams, WxPayParams.class);
            String wxAppId = wxPayParams.getApp_id();
            SPUtils.getInstance().saveString("pumpkin://wx_app_id", wxAppId);
            PumpkinGlobal.getInstance().wxOrderType = 0;
            isPay = true;
            if (wxPayParams != null) {
                WxPayHelper wxPayHelper = new WxPayHelper(PayWebActivity.this, wxPayParams);
                wxPayHelper.pay();
            }
        }

        @Override
        public void jdPay(String orderId, String signData) {
            JDPayAuthor jdPayAuthor = new JDPayAuthor();
            PkLog.e(TAG, "jdpay---orderid:" + orderId + ";signData:" + signData + ";merchant:YOUR_JD_MERCHANT_ID;appId:YOUR_JD_APP_ID");
            jdPayAuthor.author(PayWebActivity.this, orderId, "YOUR_JD_MERCHANT_ID", "YOUR_JD_APP_ID", signData);
        }

        @Override
        public void alipayReturn(String flag) {
            PkLog.d(TAG, "---alipayReturn--->");
            PayWebActivity.isPay = true;
            PkLog.i(TAG, "alipayReturn flag:" + flag);
            PkLog.i(TAG, "webUrl:" + webUrl);
            boolean isSuccess = "true".equalsIgnoreCase(flag);
            final String backUrl = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");

            Intent newIntent = new Intent(PayWebActivity.this, PayWebActivity.class);
            newIntent.putExtra("PAY_H5_URL", backUrl);
            newIntent.putExtra("FROM_PAGE_CODE", fromPageCode);
            startActivity(newIntent);
            PayWebActivity.this.finish();
        }

        @Override
        public void jdAutomaticPayReturn() {
            PkLog.e(TAG, "jdAutomaticPayReturn");
            PumpkinGlobal.getInstance().vipStatus = 2;
            final String backUrl = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
            Intent newIntent = new Intent(PayWebActivity.this, PayWebActivity.class);
            newIntent.putExtra("PAY_H5_URL", backUrl);
            newIntent.putExtra("FROM_PAGE_CODE", fromPageCode);
            newIntent.putExtra("IS_JD_AUTOMATIC_PAY", true);
            startActivity(newIntent);
            PayWebActivity.this.finish();
        }

        @Override
        public void wechatAutomatic() {
            PkLog.d(TAG, "  wechatAutomatic ");
            PayWebActivity.isPay = true;
        }

        @Override
        public void goIndex(String movieId) {
            callbackHandler.post(new PayResultRunnable(this, movieId));
        }

        @Override
        public void closePay() {
            PkLog.d(TAG, "---closePay--->");
            PkLog.i(TAG, "movieId ");
            callbackHandler.post(new ClosePayRunnable(this));
        }

        @Override
        public void closeAutomatic() {
            PkLog.e(TAG, "closeAutomatic");
            isAutomaticCloseClicked = true;
        }

        @Override
        public void toChangeVip() {
            PkLog.d(TAG, "------>toChangeVip");
            callbackHandler.post(new ResetVipStatusRunnable(this));
        }

        @Override
        public void onTitleLoaded(WebView mWebView, String tilte) {
            super.onTitleLoaded(mWebView, tilte);
            if (tilte != null) {
                PayWebActivity.this.setTitle(tilte);
            }
            PayWebActivity.this.dismissProgressDialog();
        }
    }

    /**
     * 拉取支付宝app
     */
    private void openAliPayScheme(String url) {
        PkLog.d(TAG, "---parseUrl2AliPay url--->" + url);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("platformapi/startApp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                }
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void startAliPayTask(String orderInfo) {
        AliPayTaskRunnable runnable = new AliPayTaskRunnable(this, orderInfo);
        Thread aliPayTaskThread = new Thread(runnable);
        aliPayTaskThread.start();
    }
}
