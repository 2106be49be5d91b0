/*
 * Hosts a web page for testing the app's interface data. A JavaScript bridge class hands page
 * scripts device, user, channel and version details and request signatures, and navigates to
 * payment, login, sharing or in-app pages. Page and chrome client classes copy the page title into
 * the activity title and dismiss the progress dialog. A local broadcast receiver, registered in
 * initData and removed in onDestroy, passes the logged-in user id back to the page. Back presses
 * walk the web history, and in exitMode 1 a second press within two seconds shuts the app down.
 */
package cn.belrafen.cinema.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.umeng.analytics.MobclickAgent;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * js与app的交互 ，用于测试接口数据
 */

public class TestWebActivity extends BaseWebViewActivity {

    private final String TAG  = TestWebActivity.class.getSimpleName();
    private String h5_url = "";
    private String currentUrl;

    /**
     * Only the value 1 selects the double-press exit in onBackPressed; any other value uses
     * web-history navigation.
     */
    private int exitMode = 0 ;
    /**显示退出提示框*/
    boolean exitTipShown = false;
    /**
     * Any message clears exitTipShown. onBackPressed posts one after 2000 ms, so a second press
     * must come within that window to exit.
     */
    private Handler exitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            exitTipShown = false;
            return true;
        }
    });
    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void loadUrl() {
    }

    /**
     * 跟js交互的Bridge
     */
    final class JsBridge {
        /**
         * 获取平台名称
         */
        @JavascriptInterface
        public String getPlatformName() {
            return "APH";
        }


        /**
         * 获取签名密钥
         */
        @JavascriptInterface
        public String getSignature_Secret(String path, String param) {
            // Signs the page's path and params with the JSON format, current user id, a fresh
            // nonce, app version, secret and current time. Any of the three checked exceptions is
            // printed and an empty string returned.
            try {
                String userId = UserInfoGlobal.getInstance().getUserId() + "";
                String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                String nonce = StringUtils.genNonceStr();
                long timestamp = System.currentTimeMillis();
                return StringUtils.apiSignature(path,param,"JSON",userId, nonce,version,"API_SECRET_PLACEHOLDER", timestamp,null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String getSignature_Nonce() {
            // Each call makes a fresh nonce, independent of the one used inside
            // getSignature_Secret.
            String s =StringUtils.genNonceStr();
            return s;
        }

        /**
         * 跳转支付页面
         */
        @JavascriptInterface
        public void goPayWebPage() {
            // The payment URL is read from SPUtils key H5_ANDROID_NEW_PAY_URL and passed on as
            // PAY_H5_URL.
            String h5Url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
            Intent intent = new Intent(TestWebActivity.this, PayWebActivity.class);
            intent.putExtra("PAY_H5_URL", h5Url);
            startActivity(intent);
        }

        /**
         * 获取手机机型
         */
        @JavascriptInterface
        public String getPlatform() {
            return String.valueOf(PumpkinParameters.platform);
        }

        /**
         * 获取手机uuid
         *
         * @return 设备id
         */
        @JavascriptInterface
        public String getDeviceUUID() {
            return UserInfoGlobal.getInstance().getmDeviceId();
        }

        /**
         * 获取渠道号
         *
         * @return 返回渠道，如：xyz,google
         */
        @JavascriptInterface
        public String getChannel() {
            return AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
        }

        /**
         * 获取用户id
         */
        @JavascriptInterface
        public int getUserId() {
            return UserInfoGlobal.getInstance().getUserId();
        }

        /**
         * 提交成功
         */
        @JavascriptInterface
        public void submitSuccess() {
            PkLog.i(TAG,"submitSuccess");
            // Marks the user's first start as done in memory, then persists it by user_id before
            // opening the main screen and closing this one.
            UserInfo userObject = LoginUserManager.getInstance().getUserInfo() ;
            userObject.user_is_first_start = 1;
            LoginUserManager.getInstance().setUserInfo(userObject);
            userObject.saveOrUpdate("user_id = ?" , String.valueOf(userObject.user_id));
            Intent intent = new Intent(TestWebActivity.this , MainActivity.class);
            startActivity(intent);
            finish();
        }

        /**
         * 获取App版本信息
         *
         * @return app版本信息
         */
        public String getAppVersion() {
            return AppUtil.getVersion(PumpkinManager.getInstance().mContext);
        }

        /**
         * 跳转到其它App内页面
         */
        @JavascriptInterface
        public void jumpOtherApp(String text) {
        }

        @JavascriptInterface
        public void jumpOtherApp(final String packageName, String packageRealName, String param, final Map<String, String> mapData) {
        }

        @JavascriptInterface
        public void jumpOtherPage(String jumpUrl) {
            // The target URL is toasted before PumpkinHandleServiceManager routes it.
            ToastUtil.showToast(jumpUrl, 2000);
            new PumpkinHandleServiceManager().jumpPage(TestWebActivity.this, jumpUrl);
        }

        @JavascriptInterface
        public void goLogin(){
            // The from=js extra tags this login; a later login_success broadcast is picked up by
            // loginReceiver.
            startActivity(new Intent(TestWebActivity.this, LoginActivity.class).putExtra("from", "js"));
        }

        /**
         * 显示分享应用窗口
         */
        @JavascriptInterface
        public void showShareWindow(String sItle, String desc, String icon, String url) {
            // Argument order differs between the JavaScript signature and shareUrl, which takes
            // the url first, then title, icon and description.
            UMShareUtils.shareUrl(TestWebActivity.this, url, sItle, icon, desc);
        }
    }

    final class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //获取Web页面的Title，设置为当前title
            String pageTitle = view.getTitle();
            // A null title leaves the current one in place; the progress dialog is dismissed
            // either way.
            if (pageTitle != null) {
                setTitle(pageTitle);
            }
            dismissProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    final class WebChromeController extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Acknowledges the alert at once and returns true, so no dialog appears and page
            // script resumes. Only the result object is logged, not the message.
            PkLog.i(TAG, "result.confirm() " + result);
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //获取Web页面的Title，设置为当前title
            if (title != null) {
                setTitle(title);
            }
            // Whichever of onReceivedTitle or onPageFinished fires first dismisses the progress
            // dialog.
            dismissProgressDialog();
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The receiver is registered before the URL is read and loading starts, and onDestroy
        // unregisters it.
        registerLoginReceiver();
        loadUrlFromIntent();
        loadUrl();
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        // WEB_H5 may be absent, leaving h5_url null.
        h5_url = intent.getStringExtra("WEB_H5");
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onBackPressed() {
        // The first press shows the exit tip and arms the 2-second reset. A second press before
        // the reset releases logs and globals, stops all activities and notifies the analytics
        // SDK. It then waits up to 300 ms on the shared executor pool and kills the process.
        if (exitMode == 1) {
            if (!exitTipShown) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.exit_tip, 2000);
                exitTipShown = true;
                exitHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                VCLogGlobal.getInstance().release(this);
                BaseApplication.StopAllActivity();
                DataUtils.getEndDownloadLogData(null , "");
                PumpkinGlobal.getInstance().release();
                try {
                    MobclickAgent.onKillProcess(this);
                    PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
                    ExecutorService pool = ExecutorUtils.getPool();
                    // awaitTermination blocks at most 300 ms. An interrupt is reported to the
                    // error collector, and the process is still killed.
                    pool.awaitTermination(300, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            // Otherwise the page steps back through its history. The activity finishes with result
            // code 3 when there is no history or when the current URL is one fixed page.
            currentUrl = mWebView.getUrl();
            if (!mWebView.canGoBack() || "http://social.example/p/1000000000".equals(currentUrl)) {
                setResult(3, new Intent(TestWebActivity.this, MainActivity.class));
                finish();
            } else {
                mWebView.goBack();
            } //处理网页返回的动作
        }
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    /**
     * 接收登录成功的广播
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing user_id becomes 0, and the id is passed to the page's getLoginStatus
            // function as a quoted string.
            int userId = intent.getIntExtra("user_id", 0);
            mWebView.loadUrl("javascript:getLoginStatus('" + userId + "')");
            Log.d("zz", "javascript:getLoginStatus('" + userId + "')");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both back branches consume the key. With history the page goes back; otherwise
        // onBackPressed decides between exiting and finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onLeftClick() {
        // The toolbar's left button mirrors the back key.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

    }
}
