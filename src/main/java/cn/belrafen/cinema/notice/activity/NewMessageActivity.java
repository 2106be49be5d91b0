/*
 * Hosts a web-based system message centre inside SystemMessagesView. onCreate reads the chat
 * extras and then runs initMessageCenter and init in that order. initMessageCenter copies session
 * values into PumpkinBaseManager and registers NewMessageJsCallback, so the page's JS calls land
 * in this class. init signs a request, hands the view its start data and attaches the dispose
 * listener. Page file uploads are stored as a pending ValueCallback, run through the system
 * chooser, and answered in onActivityResult.
 */
package cn.belrafen.cinema.notice.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.utils.StartOtherAppManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcbase.lib_base.basewebview.BaseWebJSCallback;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class NewMessageActivity extends PumpkinBaseActivity {
    /**
     * Log tag used by every PkLog call in this class and its inner callback.
     */
    public static String TAG = NewMessageActivity.class.getSimpleName() + "_tag";
    public SystemMessagesView messagesView;
    public SystemMessagesView.OnDisposeMessageListener disposeListener;
    /** The chat partner and route code a P2P message route opened this page with (null otherwise). */
    public String toId;
    public String terminalCode;
    /**
     * Pending upload callbacks, set by openAbles and openAble respectively. Each one is answered
     * once and then set back to null.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Ties the chooser started in openFileChooser to its result in onActivityResult.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // With no pending callback there is nobody to answer, so the result is dropped.
            if (null == uploadCallback && null == uploadCallbacks) return;
            // The single-Uri result is null when the user cancels or the returned intent has no
            // data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback is checked first and answered by onFileChooserResult; the
            // single-Uri callback gets only data.getData().
            if (uploadCallbacks != null) {
                onFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                // Cleared so that a later chooser result cannot answer the same web request a
                // second time.
                uploadCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView. Adjust-resize lets the layout shrink above
        // the keyboard, and state-hidden keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        PumpkinGlobal.getInstance().setIsOpenMessage(true);
        // Both extras are null when the starting intent does not carry them.
        toId = getIntent().getStringExtra("TO_ID");
        terminalCode = getIntent().getStringExtra("TERMINAL_CODE");
        // Must be looked up before initMessageCenter and init, because both of them use
        // messagesView.
        messagesView = (SystemMessagesView) findViewById(R.id.system_message_view);
        //初始化消息中心
        initMessageCenter();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The message view gets the key first; the activity's default handling runs only when the
        // view does not consume it.
        if (messagesView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 和 h5 交互配置
     */
    private void initMessageCenter() {
        // These setters store values in the shared PumpkinBaseManager singleton; the VIP state
        // comes from PumpkinGlobal.
        PumpkinBaseManager.getInstance().setBeautifulSnowUser(ResponseJSUtils.setBeautifulSnowUser());
        PumpkinBaseManager.getInstance().setErrorCode(ResponseJSUtils.setErrorCode());
        PumpkinBaseManager.getInstance().setSignatureNonce(ResponseJSUtils.setSignatureNonce());
        PumpkinBaseManager.getInstance().setVipState(PumpkinGlobal.getInstance().vipStatus);
        // Without this registration, calls from the page would never reach NewMessageJsCallback.
        messagesView.getWebView().addOnWebJsCallback(new NewMessageJsCallback());
    }

    private void init() {
        try {
            PumpkinManager.getInstance();
            //消息中心 start
            String Version = AppUtil.getVersion(PumpkinManager.mContext);
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String nonce_str = StringUtils.genNonceStr();
            // Signs a GET to /conf/notify_url with the user id, nonce, app version and
            // server-verified timestamp. The same timestamp and nonce go into initData, so they
            // match what was signed.
            String resultSignatureSecret = StringUtils.apiSignature("GET", "/conf/notify_url", "JSON", "" + PumpkinManager
                    .getInstance().getUserId(), nonce_str, Version, "YOUR_API_SIGNATURE_SECRET", timestamp, null);
            messagesView.initData("", "", timestamp, nonce_str, resultSignatureSecret);
            int titleHeight = getResources().getDimensionPixelOffset(R.dimen.base_dimen_130);
            // The title height comes from a dimension resource and is passed along with the back
            // icon.
            messagesView.setTitleHeight(titleHeight, R.drawable.icon_back_bg);
            disposeListener = new NewMessageDisposeListener(this);
            // The dispose listener receives the messages that msgJSInterface parses from the page.
            messagesView.setOnDisposeMessageListener(disposeListener);
            //消息中心 end
        } catch (Exception e) {
            PkLog.d(TAG, "---Exception--->" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 文件选择回调，版本兼容
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Ignores results for other request codes, and calls made when no array callback is
        // pending.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadCallbacks == null) {
            return;
        }
        // Stays null when the user cancels, and null is what the page then receives.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Clip data holds multi-select picks; choosing 3 files gives an array of 3 Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present, the result becomes that single parsed Uri,
                // replacing any clip-data array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is answered exactly once, then cleared.
        uploadCallbacks.onReceiveValue(results);
        uploadCallbacks = null;
    }

    /**
     * 文件选择
     */
    private void openFileChooser() {
        // The wildcard type plus EXTRA_MIME_TYPES lets the picker offer both videos and images.
        String[] acceptTypes = new String[]{"video/*", "image/*"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        intent.setType("*/*");
        // The request code routes the pick back to onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }


    /**
     * 保存图片
     */
    public final void saveImage(final Bitmap bitmap) {
        PkLog.d(TAG, "saveImage");
        // A null bitmap gets a toast and no save thread is started.
        if (bitmap == null) {
            ToastUtil.showToast("保存图片出错", 2000);
            return;
        }
        // Saving runs on a new thread inside SaveBitmapRunnable, off the UI thread.
        new Thread(new SaveBitmapRunnable(this, bitmap)).start();
    }

    /**
     * 和H5的交互类
     */
    class NewMessageJsCallback implements BaseWebJSCallback {
        final NewMessageActivity activity = NewMessageActivity.this;

        @Override
        public void contactCustomer(int isScrollToTop) {
            PkLog.d(TAG, "---contactCustomer--->" + isScrollToTop);
            // isScrollToTop is only logged; aboutMe is always called with false.
            aboutMe(false);
        }

        @Override
        public void goIndex(String type) {

        }

        @Override
        public void wxpay(String mch_id, String nonce_str, String prepay_id, String sign) {

        }

        @Override
        public void submitSuccess() {
            PkLog.i(TAG, "submitSuccess");
            // Sets user_is_first_start to 1 in memory and saves it to the row matching user_id. It
            // then opens MainActivity and finishes this page.
            UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            userInfo.user_is_first_start = 1;
            LoginUserManager.getInstance().setUserInfo(userInfo);
            userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));
            Intent intent = new Intent(NewMessageActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void goLogin() {
            PkLog.d(TAG, "---goLogin--->");
            Activity activity = NewMessageActivity.this;
            // The login screen is started with the extra from=js.
            startActivity(new Intent(activity, LoginActivity.class).putExtra("from", "js"));
        }

        @Override
        public void logout() {

        }

        // 跳转邮箱
        @Override
        public void mailTo(String emailAddress) {
            PkLog.d(TAG, "---mail--->" + emailAddress);
            try {
                Intent data = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto: URI opens a mail composer addressed to the given
                // address.
                data.setData(Uri.parse("mailto:" + emailAddress));
                startActivity(data);
            } catch (Exception e) {
                // startActivity throws when no app handles mailto; the error is only logged.
                e.printStackTrace();
                PkLog.i(TAG, "e:" + e.toString());

            }
        }

        @Override
        public String isSupportHdr() {
            // Answers "1" or "0" from a stored flag, and "0" when that flag was never saved.
            return SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR", false) ? "1" : "0";
        }

        @Override
        public void openSinaBlog(String url) {
            PkLog.d(TAG, "---openSinaBlog--->");
            // An empty url falls back to the one saved under SINA_URL_KEY.
            if (TextUtils.isEmpty(url)) {
                url = SPUtils.getInstance().getString("SINA_URL_KEY");
            }

            Intent intent = new Intent(NewMessageActivity.this, WebViewActivity.class);
            intent.putExtra("WEB_H5", url);
            startActivity(intent);
        }

        @Override
        public void toAbout() {

        }

        @Override
        public Boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded in the same WebView, and true tells the caller it was handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload returns null and leaves the decision to the caller.
            return null;
        }

        @Override
        public void onPageFinished(boolean isActivityStart) {

        }

        @Override
        public void onPageStarted() {

        }

        @Override
        public void onTitleLoaded(WebView view, String title) {
            // Title updates that arrive before the view exists are dropped.
            if (null == messagesView) return;
            TextView tv_titles = (TextView) messagesView.findViewById(R.id
                    .top_title_content);
            tv_titles.setText(title);
        }

        @Override
        public void callPhone(String telNum) {
            PkLog.d(TAG, "---callPhone--->" + telNum);
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
            startActivity(intent);
            // A (0, 0) transition turns off the enter and exit animations.
            overridePendingTransition(0, 0);
        }

        /**
         * 打开微信
         */
        @Override
        public void openWx() {
            PkLog.d(TAG, "---openWx--->");
            // The WeChat SDK check decides between launching WeChat and showing a toast.
            boolean isWXAppInstalled = WXAPIFactory.createWXAPI(NewMessageActivity.this, "YOUR_WECHAT_APP_ID", false)
                    .isWXAppInstalled();
            if (isWXAppInstalled) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Launches WeChat's launcher screen by explicit component, in a new task.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } else {
                Toast.makeText(NewMessageActivity.this, getString(R.string.pay_wx_check_noins_failed), Toast
                        .LENGTH_SHORT).show();
            }
        }

        @Override
        public void redeemBtn() {

        }

        @Override
        public void setPrice(String price, String originalPrice) {

        }

        @Override
        public void setProductDescription(String description) {

        }

        @Override
        public void closeThisPage() {

        }

        @Override
        public String getSignatureNonce() {
            return ResponseJSUtils.setSignatureNonce();
        }

        @Override
        public void jdPay(String invoice_id, String order_nos) {

        }

        @Override
        public void closePay() {

        }


        @Override
        public void toRedeemVip() {

        }

        @Override
        public void goPayWebPage() {
            PkLog.d(TAG, "---goPayWebPage--->");
            // The payment page URL is read from preferences and passed on as PAY_H5_URL.
            String redeem_new_url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
            Activity activity = NewMessageActivity.this;
            startActivity(new Intent(activity, PayWebActivity.class)
                    .putExtra("PAY_H5_URL", redeem_new_url));
        }

        @Override
        public void buyVipType(String pay_type) {

        }

        @Override
        public void alipayReturn(String pay_type) {

        }

        @Override
        public void jdAutomaticPayReturn() {

        }

        @Override
        public String isInstallWeChatApp() {
            return null;
        }

        @Override
        public String isInstallAliPayApp() {
            return null;
        }

        @Override
        public void aliAutomaticRenewal(String id) {

        }

        @Override
        public void aliPay() {

        }

        @Override
        public void closeAutomatic() {

        }

        @Override
        public void aliPayOk() {

        }

        @Override
        public void toChangeVip() {

        }

        @Override
        public void aliPayTask(String id) {

        }

        @Override
        public void wechatAutomatic() {

        }

        @Override
        public void showShareWindow(String title, String content, String url, String image) {
            PkLog.d(TAG, "---showShareWindow--->");
            UMShareUtils.shareUrl(NewMessageActivity.this, image, title, url, content);
        }

        @Override
        public void checkNewAppVersion() {
            PkLog.d(TAG, "---checkNewAppVersion--->");
            updateForHtml();
        }

        @Override
        public void jumpPaySuccess() {
            // The success page is started from the activity ActivityShowingManager reports as
            // current, not necessarily this one.
            PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(ActivityShowingManager.getInstance()
                    .getCurrentActivity());
        }

        @Override
        public String isInstallOtherApp(String url) {
            // Answers "1" or "0" so the page gets a string it can compare.
            return StartOtherAppManager.isTargetAppInstalled(NewMessageActivity.this, url) ? "1" : "0";
        }

        @Override
        public void jumpOtherApp(String uri) {
            PkLog.d(TAG, "jumpOtherPage uri = " + uri);
            // An empty uri is ignored; any other uri is opened with ACTION_VIEW.
            if (TextUtils.isEmpty(uri)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }

        /**
         * 传递消息给客户端
         */
        @Override
        public void msgJSInterface(String paramsJsonStr) {
            // Gson returns null for empty input, and that case goes to the error path.
            MessageEntity entity = new Gson().fromJson(paramsJsonStr, MessageEntity.class);
            if (entity == null) {
                disposeListener.onError();
                return;
            }
            // 将服务端返回的消息类型转为客户端可处理的类型
            String messageType = new MessageRouterProtocolParser().parseMessageType(entity.getMsgType());
            if (messageType.equals("0")) {
                disposeListener.onError();
            } else {
                // A known type is passed on to the dispose listener together with the raw
                // parameter JSON.
                disposeListener.onResponse(messageType, entity.getParamsJsonStr());
            }
        }

        @Override
        public void jumpOtherPage(String url) {
            PkLog.d(TAG, "jumpOtherPage uri = " + url);
            if (TextUtils.isEmpty(url)) return;
            PumpkinHandleServiceManager service = new PumpkinHandleServiceManager();
            // Non-empty URLs are handed to PumpkinHandleServiceManager to open the matching page.
            service.jumpPage(NewMessageActivity.this, url);
        }

        @Override
        public void jumpOtherApp(String packageName, String className, Map param) {

        }

        @Override
        public String getInstallation(String packageName) {
            return null;
        }

        @Override
        public void jumpOtherAppWithoutActTask(String packageName) {

        }

        @Override
        public String getBeautifulSnowUser() {
            return null;
        }

        @Override
        public void openAble(ValueCallback<Uri> filePathCallback) {
            // The callback is stored before the chooser opens, so onActivityResult can answer it.
            uploadCallback = filePathCallback;
            openFileChooser();
        }

        @Override
        public void openAbles(ValueCallback<Uri[]> filePathCallback) {
            // Multi-file variant; its answer goes through onFileChooserResult.
            uploadCallbacks = filePathCallback;
            openFileChooser();
        }

        @Override
        public void wxpayOpenSdk(String paramsJsonStr) {

        }

        @Override
        public void wxIntlPay(String mch_id, String mch_name, String nonce_str) {

        }

        @Override
        public void downloadImage(String url) {
            PkLog.d(TAG, "JS 传递过来的图片地址 " + url);
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast("错误的图片地址", 2000);
                return;
            }
            // The progress dialog appears first; DownloadHolder then runs on the UI thread, right
            // away when already on it.
            showProgressDialog(NewMessageActivity.this);
            runOnUiThread(new DownloadHolder(this, url));
        }

        @Override
        public String getSignatureSecret(String requestMethod, String path) {
            try {
                long currentTimeStamp = DateTools.getServerVerifyTimeMillis();
                // A fresh timestamp and nonce are also stored in PumpkinBaseManager, so they match
                // the ones used in the signature.
                PumpkinBaseManager.getInstance().setTimestamp(String.valueOf(currentTimeStamp));
                String Version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                String nonce_str = StringUtils.genNonceStr();
                PumpkinBaseManager.getInstance().setSignatureNonce(nonce_str);
                // 获取签名\处理客户端JS传递过来的参数
                String slash = "/";
                // Adds a leading slash when missing: "conf/x" becomes "/conf/x" before signing.
                if (!path.startsWith(slash)) {
                    path = slash + path;
                }
                return StringUtils.apiSignature(requestMethod, path, "JSON", "" + PumpkinManager.getInstance().getUserId(), nonce_str,
                        Version, "YOUR_API_SIGNATURE_SECRET", currentTimeStamp, null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The page receives an empty string when any signing error occurs.
            return "";
        }


    }
}
