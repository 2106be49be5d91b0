/*
 * Implements the native side of a web page's JavaScript bridge for one activity and its web view.
 * Page calls start in-app or external screens, check installed apps and device flags, build
 * request signatures, share, dial, send mail, and save or download images. Methods with empty
 * bodies ignore the call, and the three that return null give JavaScript no value. Answers that go
 * back to the page are strings, mostly "1" or "0". getBeautifulSnowUser also starts a network
 * refresh whose result UserInfoCallback pushes into the page's updateDataCallBack.
 */
package cn.belrafen.cinema.js;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.RequestManager;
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
import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseWebView;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class PumpkinWebCallback implements BaseWebJSCallback {


    private static final String TAG = "BaseJavaScriptInterface_tag";
    public static String ERRCODE = "";

    /**
     * Host activity used as the context for every start here except jumpPaySuccess.
     */
    PumpkinBaseActivity activity;
    /**
     * Read by UserInfoCallback to push refreshed user data back to the page; nothing is sent if it
     * is null.
     */
    WebView webView;


    public PumpkinWebCallback(PumpkinBaseActivity activity, PumpkinBaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void msgJSInterface(String params) {
    }

    /**
     * Sets user_is_first_start to 1 in the in-memory user, saves that user to the row matching its
     * user_id, then opens MainActivity and finishes the current activity so back does not return
     * here.
     */
    @Override
    public void submitSuccess() {
        PkLog.i(TAG, "submitSuccess");
        UserInfo userinfo = LoginUserManager.getInstance().getUserInfo();
        userinfo.user_is_first_start = 1;
        LoginUserManager.getInstance().setUserInfo(userinfo);
        userinfo.saveOrUpdate("user_id = ?", String.valueOf(userinfo.user_id));
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public String getSignatureNonce() {
        return ResponseJSUtils.setSignatureNonce();
    }

    /**
     * Any failure, such as no app handling mailto, is caught and logged so the bridge call does
     * not throw back into the web view.
     */
    @Override
    public void mailTo(String email) {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + email));
            activity.startActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
            PkLog.i(TAG, "e:" + e.toString());
        }
    }

    /**
     * Only the value 1 does anything: it calls activity.aboutMe(false); every other value is
     * ignored.
     */
    @Override
    public void contactCustomer(final int telephone) {
        switch (telephone) {
            case 1:
                activity.aboutMe(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished(boolean showVirtualButton) {
    }

    @Override
    public void wxIntlPay(String payType, String wxInfo, String wxUrl) {
    }






    /**
     * The check is by prefix: names starting with "alipay" check Alipay, names starting with
     * "wechat" check WeChat, and any other name returns "1" without checking anything.
     */
    @Override
    public String getInstallation(String packagename) {
        PkLog.d("BaseJavaScriptInterface_tag", "---getInstallation--->" + packagename);
        if (packagename.startsWith("alipay")) {
            boolean isAliInstallation = StartOtherAppManager.isAliPayInstalled(PumpkinApplication.getInstance());
            if (isAliInstallation) {
                PkLog.d("BaseJavaScriptInterface_tag", "ali pay is installed");
                return "1";
            } else {
                PkLog.d("BaseJavaScriptInterface_tag", "ali pay is not installed");
                return "0";
            }
        } else if (packagename.startsWith("wechat")) {
            boolean isWxInstallation = StartOtherAppManager.isWeixinAvilible(PumpkinApplication.getInstance());
            if (isWxInstallation) {
                PkLog.d("BaseJavaScriptInterface_tag", "wechat is installed");
                return "1";
            } else {
                PkLog.d("BaseJavaScriptInterface_tag", "wechat is not installed");
                return "0";
            }
        }
        return "1";
    }

    @Override
    public String isInstallOtherApp(String packageName) {

        // Looks up the exact package name given by the page; returns "1" if installed and "0"
        // otherwise.
        boolean isTargetAppInstallation = StartOtherAppManager.isTargetAppInstalled(activity, packageName);
        return isTargetAppInstallation ? "1" : "0";
    }

    @Override
    public String isInstallAliPayApp() {
        return null;
    }

    @Override
    public String isInstallWeChatApp() {
        return null;
    }

    /**
     * Reads the stored IS_SUPPORT_HDR flag and answers "0" when it was never stored.
     */
    @Override
    public String isSupportHdr() {
        Boolean isTvDeviceHdr = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR", false);
        return isTvDeviceHdr ? "1" : "0";
    }


    @Override
    public void jumpOtherApp(String packageName, String ComponentName, Map map) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, ComponentName));
        activity.startActivity(intent);


    }

    @Override
    public void jumpOtherApp(String uri) {
        // 跳转到其他外部应用栈的页面
        PkLog.d("BaseJavaScriptInterface_tag", "jumpOtherApp uri = " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK opens the target in its own task rather than on top of this activity's stack;
        // when no app handles the URI, the exception is caught and nothing opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpOtherAppWithoutActTask(String uri) {
        // 不新建任务栈，跳转到外部应用的页面
        PkLog.d("BaseJavaScriptInterface_tag", "jumpOtherPage uri = " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Without NEW_TASK, the target activity joins the current task, so back returns to this
        // page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jumpOtherPage(String uri) {
        // 跳转到本app的页面
        PkLog.d("BaseJavaScriptInterface_tag", "jumpOtherPage uri = " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // A new manager is created on each call to route the URI to a screen inside this app.
        PumpkinHandleServiceManager mHandleServiceManager = new PumpkinHandleServiceManager();
        mHandleServiceManager.jumpPage(activity, uri);
    }

    /**
     * Returns the cached user as JSON straight away and also requests fresh data; when that
     * arrives, UserInfoCallback updates the cache and calls the page's updateDataCallBack, so the
     * page sees the new values only through that callback.
     */
    @Override
    public String getBeautifulSnowUser() {
        PkLog.d("BaseJavaScriptInterface_tag", "getBeautifulSnowUser()");
        final Gson mGson = new Gson();
        RequestManager.user(new UserInfoCallback(this, mGson));
        UserInfo mUserInfo = LoginUserManager.getInstance().getUserInfo();
        return mGson.toJson(mUserInfo);
    }

    @Override
    public void setProductDescription(String productdes) {
    }

    @Override
    public void setPrice(String price, String savePrice) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void closeThisPage() {
    }

    @Override
    public void openSinaBlog(String url) {
        // When the page passes an empty URL, the URL stored under SINA_URL_KEY is opened instead.
        String defaultSinaUrl = TextUtils.isEmpty(url) ? SPUtils.getInstance().getString("SINA_URL_KEY") : url;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEB_H5", defaultSinaUrl);
        activity.startActivity(intent);
    }

    @Override
    public void jumpPaySuccess() {
        // Uses whichever activity ActivityShowingManager reports as current, not the stored
        // activity.
        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(ActivityShowingManager.getInstance().getCurrentActivity());
    }

    @Override
    public void openWx() {
        PkLog.d("BaseJavaScriptInterface_tag", "---openWx--->");
        // If WeChat is not installed, a toast explains the failure and nothing is launched.
        if (!WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
            Toast.makeText(activity, activity.getString(R.string.pay_wx_check_noins_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts WeChat's launcher activity as a new task, the same way the home screen would open
        // it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        activity.startActivity(intent);
    }

    @Override
    public void jdPay(String payUrl, String orderNo) {
    }

    @Override
    public void jdAutomaticPayReturn() {
    }

    @Override
    public void goIndex(String content) {
    }

    @Override
    public void toChangeVip() {
    }

    @Override
    public void buyVipType(String buyVipType) {
    }

    @Override
    public void toRedeemVip() {
    }

    @Override
    public void toAbout() {
    }

    @Override
    public void redeemBtn() {
    }

    @Override
    public void aliPayTask(String alipayreplace) {
    }

    @Override
    public void aliPay() {
    }

    @Override
    public void aliPayOk() {
    }

    @Override
    public void aliAutomaticRenewal(String alipaysign) {
    }

    @Override
    public void wechatAutomatic() {
    }

    @Override
    public void closeAutomatic() {
    }

    @Override
    public void closePay() {
    }


    @Override
    public void alipayReturn(String string) {
    }

    /**
     * Builds an API signature for the page's request. The server-verified time and a fresh nonce
     * are also stored in PumpkinBaseManager so the request can send the same values that were
     * signed. Any algorithm, key or encoding exception is only printed, and the result is then an
     * empty string.
     */
    @Override
    public String getSignatureSecret(String methodStr, String urlStr) {
        String apiSignature = "";
        long timestamp;
        try {
            timestamp = DateTools.getServerVerifyTimeMillis();
            PumpkinBaseManager.getInstance().setTimestamp(String.valueOf(timestamp));
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            String signatureNonce = StringUtils.genNonceStr();
            PumpkinBaseManager.getInstance().setSignatureNonce(signatureNonce);
            // The path is normalised to start with a slash, so "api/user" is signed as "/api/user"
            // and both forms give the same signature.
            if (!urlStr.startsWith("/")) {
                urlStr = "/" + urlStr;
            }
            // The user id is turned into a string by concatenation, and the format argument is
            // fixed to "JSON".
            apiSignature = StringUtils.apiSignature(methodStr, urlStr, "JSON", PumpkinManager.getInstance().getUserId() + "", signatureNonce, version, "YOUR_API_SIGNATURE_KEY", timestamp, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return apiSignature;
    }

    @Override
    public void checkNewAppVersion() {
        activity.updateForHtml();
    }

    @Override
    public void openAble(ValueCallback<Uri> mUploadMessage) {
    }

    @Override
    public void openAbles(ValueCallback<Uri[]> mUploadMessages) {
    }

    /**
     * Every URL, whatever its scheme, is loaded in the same web view, and true tells the web view
     * that the navigation was handled here.
     */
    @Override
    public Boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return null;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call;
     * overridePendingTransition(0, 0) turns off the transition animation.
     */
    @Override
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onTitleLoaded(WebView view, String title) {
    }

    @Override
    public void showShareWindow(String desc, String biaoTi, String thumbUrl, String shareURL) {
        // The arguments are passed in a different order than they arrive: shareURL first, then
        // desc, thumbUrl and biaoTi.
        UMShareUtils.shareUrl(activity, shareURL, desc, thumbUrl, biaoTi);
    }

    @Override
    public void wxpayOpenSdk(String wxpayOpenId) {
    }

    @Override
    public void wxpay(String wxpayqrcodeResult, String alipayqrcodeResult, String port, String mchId) {
    }

    @Override
    public void goLogin() {
        // The "from" extra set to "js" tells LoginActivity that the login was opened from the web
        // page.
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("from","js"));
    }

    @Override
    public void goPayWebPage() {
        PkLog.d("BaseJavaScriptInterface_tag", "goPayWebPage");
        // The pay page URL comes from the value stored under H5_ANDROID_NEW_PAY_URL, not from the
        // page.
        String mH5Url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        Intent mIntent = new Intent(activity, PayWebActivity.class);
        mIntent.putExtra("PAY_H5_URL", mH5Url);
        activity.startActivity(mIntent);
    }


    /**
     * 保存单个图片
     */
    /*package*/

    final void saveImage(final Bitmap bitmap) {
        PkLog.d("BaseJavaScriptInterface_tag", "saveImage");
        // A null bitmap only shows an error toast.
        if (bitmap == null) {
            ToastUtil.showToast("保存图片出错", 2000);
            return;
        }
        // The bitmap is handed to ImageSaveRunnable on a new thread, so the save does not run on
        // the calling thread.
        new Thread(new ImageSaveRunnable(this, bitmap)).start();

    }

    @Override
    public void downloadImage(final String url) {
        PkLog.d(TAG, "JS 传递过来的图片地址 " + url);
        // Empty or null URLs show an error toast and stop before the progress dialog appears.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("错误的图片地址", 2000);
            return;
        }
        activity.showProgressDialog(activity);
        // The progress dialog is shown first; ImageLoadRunnable is then posted to the UI thread
        // with this callback and the URL.
        activity.runOnUiThread(new ImageLoadRunnable(this, url));
    }

}
