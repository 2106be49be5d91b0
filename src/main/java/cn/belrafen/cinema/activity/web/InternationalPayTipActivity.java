/*
 * Shows an H5 payment page for overseas users in a WebView and links it to native payment and
 * navigation. onCreate reads the stored page URL plus user, platform, channel, version and device
 * values, then initView puts them into the URL's angle-bracket tokens and loads it, or shows a
 * no-network view when offline. The page calls back through the JsBridge object registered as
 * "jsObj": Alipay orders run on a worker thread and report back to uiHandler, while success and
 * go-home calls open MainActivity and finish this screen. Back presses use exitHandler for a
 * two-press exit that tears down app services and kills the process.
 */
package cn.belrafen.cinema.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.request.WxPayHelper;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.StartOtherAppManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.DetainmentDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.ExecutorUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 海外用户支付提示h5网页
 */
public class InternationalPayTipActivity extends PumpkinBaseActivity
{
    /**
     * Values put into the pay URL tokens; onCreate reads all of them before calling initView,
     * which uses them straight away.
     */
    private int userId;
    private int platform;
    private String platformName;
    private String channelNo;
    private String appVersion;
    private String deviceId;

    /**
     * 日志标签
     */
    final String TAG = InternationalPayTipActivity.class.getSimpleName();

    /**
     * 支付地址
     */
    private String payUrl = "";

    /**
     * 返回数据传递标志
     */
    private static final int PAY_RESULT_WHAT = 1;

    /**
     * Static reference assigned in onCreate to the most recently created instance; nothing in this
     * class resets it.
     */
    public static InternationalPayTipActivity mActivity;
    /**
     * 当前网页url
     */
    private String currentUrl;

    /**
     * Looked up in initView; getWebView returns it, so it is null until initView has run.
     */
    WebView webView;

    private int backPressCount = 0;

    /**
     * True for two seconds after the first back press; a second press while it is set performs the
     * full exit. exitHandler clears it when the EXIT_WHAT message arrives.
     */
    boolean exitPending = false;
    boolean isLoading = false;
    /**
     * Inflated in initView and added inside the WebView only when there is no network at startup.
     */
    private View noNetworkView;
    /**
     * Message code that exitHandler treats as the end of the two-press window; messages with other
     * codes are consumed and ignored.
     */
    private static final int EXIT_WHAT = 10;

    /**
     * Built during field initialisation on the thread creating the activity, so its looper is the
     * main thread's; besides timing the exit window, JsBridge posts to it to move work off the
     * JavaScript thread.
     */
    Handler exitHandler = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == EXIT_WHAT)
            {
                exitPending = false;
            }
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // never called.
            return true;
        }
    });

    /**
     * 初始化界面
     */
    @SuppressLint("JavascriptInterface")
    private void initView()
    {
        webView = (WebView) findViewById(R.id.international_webview);

        webView.setBackgroundColor(getResources().getColor(R.color.main_color));
        // Inflated without a parent so it can be attached to the WebView later, and only when
        // offline.
        noNetworkView = LayoutInflater.from(this).inflate(R.layout.no_network_layout, null);

        RelativeLayout networkRel = (RelativeLayout) noNetworkView.findViewById(R.id.no_network_rel);

        networkRel.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // 启用js
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        // With app cache off and LOAD_NO_CACHE below, each load goes to the network rather than to
        // stored copies.
        webSettings.setAppCacheEnabled(false);
        //设置LOAD_NO_CACHE是不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Exposes JsBridge to page scripts as window.jsObj; on API 17 and above only methods
        // annotated with @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsBridge(), "jsObj");
        webView.setWebChromeClient(new JsAlertChromeClient());
        //拦截外部协议跳转
        webView.setWebViewClient(new SchemeWebViewClient());


        // Download links are not fetched inside the WebView; the URL is handed to whichever app
        // handles ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // 交给外部应用打开下载地址
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app handles the URL, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);
            }
        });

        // Logged before the tokens are replaced, so the log shows the raw template.
        PkLog.i(TAG, "initView url:" + payUrl + "\n" + "---进程id--->" + android.os.Process.myPid());
        // Each angle-bracket token is replaced by the plain value, for example a template ending
        // in ?uid=<user_id> with userId 42 becomes ?uid=42; String.replace throws
        // NullPointerException if any value, such as channelNo or deviceId, is null.
        payUrl = payUrl.replace("<user_id>",String.valueOf(userId))
                .replace("<platform>",String.valueOf(platform))
                .replace("<platform_name>",platformName)
                .replace("<channel>",channelNo)
                .replace("<app_version>",appVersion)
                .replace("<device_id>",deviceId);

        // 加载默认URL
        if (NetworkUtil.isNetworkValidate(this))
        {
            // 如果有网则直接加载网页
            loadWebUrl(payUrl);
        } else
        {
            // No URL is loaded in this branch; the no-network layout is added as a child of the
            // WebView.
            webView.addView(noNetworkView);
        }
        //等待1.5秒后取消dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        },1500);
    }

    /**
     * Called on every onResume: posts a refresh event over EventBus so other screens reload
     * membership data, then requests the overseas user record, with UserInfoCallback2 handling the
     * reply for this activity.
     */
    public void getInternationUserInfo() {
        //检查会员信息  通知其它界面刷新会员信息
        MessageEvent messageEvent = new MessageEvent("refresh_data_teenagers");
        EventBus.getDefault().post(messageEvent);
        RequestManager.get_international_user(new UserInfoCallback2(this));

    }

    /**
     * The first press shows the exit tip and opens a 2000 ms window; a second press inside it
     * shuts the whole app down instead of leaving this screen. Teardown order: turn off speaker
     * mode and logging, cancel any running download, finish all activities, release share APIs,
     * end download logging, stop PCDN, flush analytics, restore auto-brightness, wait briefly for
     * the shared executor, then kill the process.
     */
    @Override
    public void onBackPressed() {

        // 两次返回才退出应用
        if (!exitPending) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.exit_tip, 2000);

            exitPending = true;
            // The delay matches the toast length, so the tip and the window end together.
            exitHandler.sendEmptyMessageDelayed(EXIT_WHAT, 2000);
            return;
        }
        PumpkinGlobal.getInstance().setVoice(false);//退出app 关闭免提模式
        VCLogGlobal.getInstance().release(this);
        if (DownloadManager.getInstance().isDownloading)
            DownloadManager.getInstance().cancel(13);
        exitPending = false;
        ToastUtil.cancelToast();
        BaseApplication.StopAllActivity();
        // 释放微信、qq授权，分享,登录等的api入口

        UMShareAPI.get(this).release();
        //通知结束下载
        DataUtils.getEndDownloadLogData(null, "");

        try {
            //退出应用时注销pcdn加速
            if (PumpkinAppGlobal.P2P_ENABLED == 1) {
                PumpkinPcdnManager.stopPcdn();
            }
            //友盟正常结束activity包的统计
            MobclickAgent.onKillProcess(this);

            //恢复亮度自动调节设置
            PumpkinGlobal.getInstance().setAutoLighting(PumpkinGlobal.getInstance().mIsAutoLighting);
            // awaitTermination only waits and does not shut the pool down, so this returns after
            // at most 300 ms, giving queued background work a short chance to finish.
            ExecutorUtils.getPool().awaitTermination(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        // Reached on both the normal and the interrupted path, so the process ends whatever the
        // wait returned.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The progress dialog shown here is closed by the 1.5 s timer in initView; every URL value
     * must be read before initView is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internation_pay_tip);
        isLoading = false;
        showProgressDialog(this);
        mActivity = this;
        // Sets the shared isFromInternationalRenewPager flag; nothing in this class clears it.
        PumpkinGlobal.getInstance().isFromInternationalRenewPager = true;
        payUrl = SPUtils.getInstance().getString("INTERNATION_PAY_URL");
        userId = UserInfoGlobal.getInstance().getUserId();
        platform = PumpkinParameters.platform;
        // A fixed platform name is sent in place of the <platform_name> token.
        platformName = "APH";
        channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
        appVersion = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
        deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        /**
         * 初始化界面
         */
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Runs after onCreate and on every return to this screen, so user info is requested each time
     * the page becomes visible again, for example after an external payment app closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求国际用户信息
        getInternationUserInfo();
    }

    /**
     * loadUrl
     */
    private void loadWebUrl(String value)
    {
        PkLog.e(TAG, "loadWebUrl:" + value);
        webView.loadUrl(value);
    }

    /**
     * @param orderInfo 启动支付宝任务
     */
    private void startAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(InternationalPayTipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, false);

                Message msg = new Message();
                if (null != result) {
                    msg.what = PAY_RESULT_WHAT;
                    msg.obj = result;
                    // The result map goes back to the main thread through uiHandler, where UI work
                    // is allowed.
                    uiHandler.sendMessage(msg);
                }
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理支付宝支付结果
     */
    Handler uiHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    @SuppressWarnings("unchecked")
                    Map<String, String> ret = (Map<String, String>) msg.obj;
                    // resultStatus 9000 opens MainActivity and closes this screen; 8000 only shows
                    // a pending toast and stays here; any other value, including null from a
                    // missing key, shows a failure toast and logs the code.
                    String resultCode = ret.get("resultStatus");
                    if ("9000".equals(resultCode)) {//支付成功
                        //支付成功后，进入主界面
                        Intent intent = new Intent(InternationalPayTipActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else if("8000".equals(resultCode)){
                        ToastUtil.showToast("支付结果确认中", 2000);//支付后返回，查看结果
                    } else {
                        ToastUtil.showToast("支付失败", 2000);
                        PkLog.i(TAG,"tag333333:"+resultCode);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 提供给h5调用的接口
     */
    final class JsBridge
    {

        final InternationalPayTipActivity activity = InternationalPayTipActivity.this;

        /**
         * 提供给 h5 调取，弹出挽留弹窗
         */
        @JavascriptInterface
        public void changePhone()
        {
            PkLog.i(TAG, "---changePhone--->");
            final DetainmentDialog dialog = new DetainmentDialog(InternationalPayTipActivity.this);
            dialog.show();
            dialog.setClicklistener(new DetainmentDialog.ClickListenerInterface()
            {
                @Override
                public void doConfirm() {
                }

                @Override
                public void doCancel() {
                }

                @Override
                public void onBack() {
                    dialog.dismiss();
                }
            });
        }

        //通知影片id
        public void notifyMovieId()
        {
            PkLog.i(TAG, "movieId ");
            exitHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
        }

        @JavascriptInterface
        public void aliPayTask(String orderInfo){
            PkLog.d(TAG,"orderInfo "+orderInfo);
            startAliPay(orderInfo);
        }

        @JavascriptInterface
        public void aliInternationalPaySuccess(String flag){
            PkLog.d(TAG,"flag = "+flag);
            if("true".equalsIgnoreCase(flag)){
                PumpkinGlobal.getInstance().vipStatus = 2;//充值vip特效
                Intent intent = new Intent(InternationalPayTipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        /**
         * 跳转首页
         * @param flag
         */
        @JavascriptInterface
        public void goIndex(String flag){
            exitHandler.post(new Runnable() {
                @Override
                public void run() {
                    //进入主界面
                    Intent intent = new Intent(InternationalPayTipActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }


        @JavascriptInterface
        public void wxpayOpenSdk(String param) {
            PkLog.d(TAG , " param = "+param);
            WxPayParams wxPayParameter = new Gson().fromJson(param,WxPayParams.class);
            if (wxPayParameter == null) {
                return;
            }
            String app_id = wxPayParameter.getApp_id();
            SPUtils.getInstance().saveString("pumpkin://wx_app_id",app_id);
            PumpkinGlobal.getInstance().wxOrderType = 0;
            WxPayHelper helper = new WxPayHelper(InternationalPayTipActivity.this,wxPayParameter);
            helper.pay();

        }
        /**
         * 支付
         */
        @JavascriptInterface
        public void wxIntlPay(String description,String app_id,String wx)
        {
            PkLog.i(TAG,"---wxIntlPay--->");
            exitHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }


    /**
     * webView 设置拦截
     */
    final class SchemeWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Each URL is recorded in currentUrl; ordinary web URLs load in the WebView as usual,
         * while scheme-protocol URLs are handed to another app, with a toast when none could be
         * started.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            currentUrl = url;
            if (!StartOtherAppManager.isSchemeProtocol(url))
            {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (!StartOtherAppManager.startOtherApp(InternationalPayTipActivity.this, url))
            {
                ToastUtil.showToast(getString(R.string.app_check_failed), 2000);
            }
            // Returning true keeps the WebView from loading a scheme URL itself, whether or not
            // the other app opened.
            return true;
        }
    }

    final class JsAlertChromeClient extends WebChromeClient
    {
        @Override
        public void onCloseWindow(WebView window)
        {
            super.onCloseWindow(window);
        }

        /**
         * Confirming the result and returning true suppresses the alert dialog; the script carries
         * on as if OK were pressed, and the message is only logged.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            PkLog.i(TAG, "MyWebChromeClient result.confirm() " + result);
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Swipe-back is off, so this screen cannot be closed by a swipe gesture.
     */
    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /** The page's web view, which the pay-success page gets from the pay pages. */
    public WebView getWebView() {
        return webView;
    }
}
