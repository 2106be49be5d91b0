/*
 * Exposes native Android actions and app values to JavaScript running in a WebView. Each
 * @JavascriptInterface method either returns a string or int, such as user, device, channel,
 * version or signing values, or starts an activity through the host activity held from
 * construction. Page scripts call these methods on the WebView's bridge thread, not the UI thread,
 * so downloadImage hands its DownloadImageTask to runOnUiThread. saveImage then moves the actual
 * save onto a new thread. The static ERRCODE is the one piece of state shared across instances,
 * and getErrorCode reads it.
 */
package cn.belrafen.cinema.js;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * webView 中的js代码可以直接调用原生代码，就是去写一个java 需要被js调用的方法，
 * 然后将这个类通过 addJavascriptInterface 传递给 JS，这样 JS 就可以直接使用 java中 的方法了。
 */

public class BaseJavaScriptInterface {
    final static String TAG = BaseJavaScriptInterface.class.getSimpleName();
    /**
     * Host screen used as the Context for every Intent, toast and dialog started here, and as the
     * target for check, aboutMe and finish.
     */
    PumpkinBaseActivity activity;
    WebView webView;

    /**
     * Static, so one value is shared by every instance; getErrorCode returns it unchanged, and it
     * is an empty string until something assigns it.
     */
    public static String ERRCODE = "";

    public BaseJavaScriptInterface(PumpkinBaseActivity pActivity, WebView webView) {
        this.activity = pActivity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void jumpOtherApp(String uri, String title, String url, Map parms) {
    }

    @JavascriptInterface
    public String getPlatformName() {
        // Fixed identifier returned to the page, independent of any runtime state.
        return "APH";
    }

    @JavascriptInterface
    public void submitSuccess() {   //H5 回调
        PkLog.i(TAG, "submitSuccess");

        // Sets user_is_first_start to 1 on the shared user object and stores that object back, so
        // the in-memory user reflects the change before the database write.
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        userInfo.user_is_first_start = 1;
        LoginUserManager.getInstance().setUserInfo(userInfo);

        // The "?" is bound to this user's user_id, so the save-or-update is aimed at that user's
        // row and runs asynchronously.
        userInfo.saveOrUpdateAsync("user_id = ?", String.valueOf(userInfo.user_id));//update

        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        // Finishing after starting MainActivity removes this page from the back stack.
        activity.finish();
    }

    /**
     * 打开博客页面
     */
    @JavascriptInterface
    public void openSinaBlog(String url) {
        // A null or empty url falls back to the value stored under SINA_URL_KEY.
        url = TextUtils.isEmpty(url) ? SPUtils.getInstance().getString("SINA_URL_KEY") : url;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEB_H5", url);
        activity.startActivity(intent);
    }

    /**
     * 拨打手机
     */

    @JavascriptInterface
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(dialIntent);
        // Passing 0, 0 suppresses the transition animation for the activity just started.
        activity.overridePendingTransition(0, 0);
    }

    @JavascriptInterface
    public void mailTo(String mailto) {
        // startActivity throws when no app handles mailto; the catch logs it, so the page gets no
        // error back.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + mailto));
            activity.startActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
            PkLog.i(TAG, "e:" + e.toString());
        }
    }

    /**
     * JS 打开微信
     */
    @JavascriptInterface
    public void openWx() {
        // Installation is checked first, so the explicit launch below only runs when WeChat is
        // present; otherwise a toast is shown.
        boolean isinstall = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false).isWXAppInstalled();
        if (isinstall) {
            //启动微信
            Intent wechatIntent = new Intent(Intent.ACTION_MAIN);
            // Targets WeChat's launcher activity by explicit component name instead of letting the
            // system resolve the intent.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK opens WeChat in its own task rather than on top of this app's stack.
            wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wechatIntent.setComponent(cmp);
            activity.startActivity(wechatIntent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.pay_wx_check_noins_failed), Toast.LENGTH_SHORT).show();
        }
    }

    //获取平台环境
    @JavascriptInterface
    public String getPlatform() {
        // String.valueOf hands the page a string whatever the type of PumpkinParameters.platform.
        return String.valueOf(PumpkinParameters.platform);
    }

    //获取渠道号
    @JavascriptInterface
    public String getChannel() {
        return AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
    }

    //获取版本号
    @JavascriptInterface
    public String getAppVersion() {
        return AppUtil.getVersion(PumpkinManager.getInstance().mContext);
    }

    /**
     * 获取用户的设备UUID
     */
    @JavascriptInterface
    public String getDeviceUUID() {
        String deviceUUID = UserInfoGlobal.getInstance().getmDeviceId();
        PkLog.d(TAG, "---getDeviceUUID--->" + deviceUUID);
        return deviceUUID;
    }

    // 获取cid
    @JavascriptInterface
    public String getCid() {
        String cid = AphClientIdManager.getInstance().getClientId();
        PkLog.d(TAG, "---getCid--->" + cid);
        return cid;
    }

    /**
     * 获取目前用户的Token
     */
    @JavascriptInterface
    public String getMarking() {
        // Unlike the neighbouring getters, this log line leaves out the returned value.
        String marking = SessionIdManager.getSessionId();
        PkLog.d(TAG, "---getMarking--->");
        return marking;
    }

    /**
     * 获取签名用的随机串
     */
    @JavascriptInterface
    public String getSignature_Nonce() {
        // Each call generates a fresh nonce; getSignature_Secret generates its own, so a value
        // from here is not the one it signs.
        String nonce_str = StringUtils.genNonceStr();
        PkLog.d(TAG, "---getSignature_Nonce--->" + nonce_str);
        return nonce_str;
    }

    /**
     * 获取签名
     */
    @JavascriptInterface
    public String getSignature_Secret(String format, String pars) {
        // Signs format and pars together with "JSON", the user id, a fresh nonce, the app version,
        // the secret and the current time in milliseconds. Any of the three checked exceptions is
        // printed and "" is returned, so the page has to treat an empty string as failure.
        try {
            // Concatenating with "" turns the int id into its decimal string, for example 1024
            // becomes "1024".
            String mStringUserID = UserInfoGlobal.getInstance().getUserId() + "";
            String nonce_str = StringUtils.genNonceStr();
            String mVersionName = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
            String signature = StringUtils.apiSignature(format, pars, "JSON", mStringUserID, nonce_str, mVersionName, "YOUR_SIGNATURE_SECRET", System.currentTimeMillis(), null);
            return signature;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前的用户ID
     */
    @JavascriptInterface
    public int getUserId() {
        return UserInfoGlobal.getInstance().getUserId();
    }

    /**
     * 去应用外的页面
     */
    @JavascriptInterface
    public void jumpOtherApp(String url) {
        PkLog.d(TAG, "jumpOtherPage uri = " + url);
        // A null or empty url does nothing and gives no feedback to the page.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // ACTION_VIEW lets the system choose a handler by the URI scheme; if none exists, the
        // exception below is logged and swallowed.
        Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            PkLog.i(TAG, "e:" + e.toString());
        }
    }

    /**
     * app内跳转
     */
    @JavascriptInterface
    public void jumpOtherPage(String url) {
        PkLog.d(TAG, "jumpOtherPage uri = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A new manager is created on every call, and routing the url to an in-app page is left
        // entirely to it.
        new PumpkinHandleServiceManager().jumpPage(activity, url);
    }

    /**
     * js 登录
     */
    @JavascriptInterface
    public void goLogin() {
        // The "from" extra is set to "js" so LoginActivity can tell that the login was started
        // from a web page.
        Intent mLoginIntent = new Intent(activity, LoginActivity.class).putExtra("from", "js");
        activity.startActivity(mLoginIntent);
    }

    /**
     * js 获取错误码
     */
    @JavascriptInterface
    public String getErrorCode() {
        return ERRCODE;
    }

    /**
     * js 跳转支付页面
     */
    @JavascriptInterface
    public void goPayWebPage() {
        String mPayWebUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        // The URL read from SPUtils is passed through unchecked under PAY_H5_URL.
        Intent mIntent = new Intent(activity, PayWebActivity.class).putExtra("PAY_H5_URL", mPayWebUrl);
        activity.startActivity(mIntent);
    }

    /**
     * js调用检查新版本
     */
    @JavascriptInterface
    public void checkNewAppVersion() {
        activity.check(true, true);
    }

    @JavascriptInterface
    public void contactCustomer(int padding) {
        // Only a value of 1 opens aboutMe; any other value is ignored.
        if (padding == 1) {
            activity.aboutMe(false);
        }
    }


    @JavascriptInterface
    public String getBeautifulSnowUser() {
        PkLog.d(TAG, "getBeautifulSnowUser()");
        Gson mGson = new Gson();
        // UserInfoRequestCallback receives this interface and the same Gson instance. The return
        // below does not wait for that request, so the page gets the user exactly as
        // LoginUserManager holds it at call time.
        RequestManager.user(new UserInfoRequestCallback(this, mGson));
        //返回更新前的User
        return mGson.toJson(LoginUserManager.getInstance().getUserInfo());
    }

    /**
     * H5 分享回调
     */
    @JavascriptInterface
    public void showShareWindow(String title, String content, String imageUrl, String url) {
        // The arguments are reordered for UMShareUtils as url, title, imageUrl, content, which
        // differs from the order JavaScript passes them.
        UMShareUtils.shareUrl(activity, url, title, imageUrl, content);
    }

    @JavascriptInterface
    public void downloadImage(String url) {
        PkLog.d(TAG, "JS 传递过来的图片地址 " + url);
        //检查URL 是不是为空
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("错误的图片地址", 2000);
            return;
        }
        // The progress dialog is shown from the bridge thread before the download task is queued
        // on the UI thread.
        activity.showProgressDialog(activity);

        activity.runOnUiThread(new DownloadImageTask(this, url));
    }

    final void saveImage(Bitmap bitmap) {
        PkLog.d(TAG, "saveImage");
        if (bitmap == null) {
            ToastUtil.showToast("保存图片出错", 2000);
            return;
        }
        // A null bitmap shows an error toast and stops. Otherwise the save runs on a new thread so
        // it stays off the UI thread.
        new Thread(new SaveImageTask(this, bitmap)).start();
    }

}
