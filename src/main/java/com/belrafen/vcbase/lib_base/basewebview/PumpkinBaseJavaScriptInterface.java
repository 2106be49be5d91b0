/*
 * Exposes methods a WebView page can call by name from JavaScript once an instance is registered
 * as a JavaScript interface, each marked @JavascriptInterface. Calls take one of three routes:
 * navigation, contact, app-check and signing requests go to the OnPumpkinBaseJSListener fixed at
 * construction, while payment and membership requests go to a BaseWebJSCallback attached later
 * through setCallback. Device, app and user values are read straight from the PumpkinBaseManager
 * singleton. Forwarders guarded by a null check do nothing, or return a fixed string such as "0",
 * "1" or "", when their target is absent. getRefer chains these routes: it parses the page's
 * request description, asks the listener for a signing secret and returns the resulting header
 * object as JSON. The WebView delivers these calls on its own bridge thread, not necessarily the
 * main thread, so handlers that touch views must switch threads themselves.
 */
package com.belrafen.vcbase.lib_base.basewebview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.belrafen.vcbase.lib_base.PumpkinBaseManager;
import com.belrafen.vcbase.lib_base.basewebview.entity.ReferEntity;
import com.belrafen.vcbase.lib_base.util.WebLog;

/**
 * 与js交互的接口
 */
public class PumpkinBaseJavaScriptInterface {

    private static final String TAG = PumpkinBaseJavaScriptInterface.class.getSimpleName();

    /**
     * Handles page actions, contact actions and signing. It is set once in the constructor and may
     * be null, in which case the guarded methods below only log.
     */
    private OnPumpkinBaseJSListener mListener;

    /**
     * Receives payment, membership and settings requests. It stays null until setCallback runs, so
     * guarded methods called before that do nothing.
     */
    private BaseWebJSCallback mCallback;

    public PumpkinBaseJavaScriptInterface(OnPumpkinBaseJSListener listener) {
        mListener = listener;
    }

    /**
     * Replaces any earlier callback. Passing null turns the guarded forwarders back into no-ops.
     */
    public void setCallback(BaseWebJSCallback mCallback) {
        this.mCallback = mCallback;
    }

    @JavascriptInterface
    public void closeThisPage() {
        // Logs first, so the call shows in WebLog even when no listener is attached.
        WebLog.d(TAG, "closeThisPage-----");
        if (mListener != null) {
            mListener.closeThisPage();
        }
    }

    @JavascriptInterface
    public void alipayReturn(String params) {
        if (mCallback == null) {
            return;
        }
        // The params string is passed on exactly as the page sent it; it is not parsed here.
        mCallback.alipayReturn(params);
    }

    @JavascriptInterface
    public void closePay() {
        mCallback.closePay();
    }

    @JavascriptInterface
    public void redeemBtn() {
        if (mCallback == null) {
            return;
        }
        mCallback.redeemBtn();
    }

    @JavascriptInterface
    public void aliPayTask(String params) {
        if (mCallback == null) {
            return;
        }
        mCallback.aliPayTask(params);
    }

    @JavascriptInterface
    public void wxIntlPay(String params, String currency, String price) {
        mCallback.wxIntlPay(params, currency, price);
    }

    @JavascriptInterface
    public void aliAutomaticRenewal(String params) {
        mCallback.aliAutomaticRenewal(params);
    }

    @JavascriptInterface
    public void wxpay(String appId, String partnId, String prepayid, String sign) {
        if (mCallback != null) {
            // The four strings are forwarded in the same order the page supplied them, with no
            // checks on empty or null values.
            mCallback.wxpay(appId, partnId, prepayid, sign);
        }
    }

    @JavascriptInterface
    public void toRedeemVip() {
        if (mCallback == null) {
            return;
        }
        mCallback.toRedeemVip();
    }

    @JavascriptInterface
    public void aliPay() {
        if (mCallback == null) {
            return;
        }
        mCallback.aliPay();
    }

    @JavascriptInterface
    public void closeAutomatic() {
        if (mCallback == null) {
            return;
        }
        mCallback.closeAutomatic();
    }

    @JavascriptInterface
    public String isInstallWeChatApp() {
        return mCallback.isInstallWeChatApp();
    }

    @JavascriptInterface
    public void wechatAutomatic() {
        if (mCallback == null) {
            return;
        }
        mCallback.wechatAutomatic();
    }

    @JavascriptInterface
    public void aliPayOk() {
        if (mCallback == null) {
            return;
        }
        mCallback.aliPayOk();
    }

    @JavascriptInterface
    public String isInstallAliPayApp() {
        return mCallback.isInstallAliPayApp();
    }

    @JavascriptInterface
    public void jumpPaySuccess() {
        if (mCallback == null) {
            return;
        }
        mCallback.jumpPaySuccess();
    }

    @JavascriptInterface
    public void goIndex(String type) {
        if (mCallback == null) {
            return;
        }
        mCallback.goIndex(type);
    }

    @JavascriptInterface
    public void setProductDescription(String params) {
        if (mCallback == null) {
            return;
        }
        mCallback.setProductDescription(params);
    }

    @JavascriptInterface
    public void buyVipType(String price) {
        if (mCallback == null) {
            return;
        }
        mCallback.buyVipType(price);
    }

    @JavascriptInterface
    public void toChangeVip() {
        if (mCallback == null) {
            return;
        }
        mCallback.toChangeVip();
    }

    @JavascriptInterface
    public void wxpayOpenSdk(String params) {
        if (mCallback == null) {
            return;
        }
        // Like the other single-string payment forwarders, the page's value is not parsed or
        // validated here.
        mCallback.wxpayOpenSdk(params);
    }

    @JavascriptInterface
    public void setPrice(String priceId, String price) {
        if (mCallback == null) {
            return;
        }
        // Both strings are passed through unchanged, so the receiver must cope with values that
        // are not numbers.
        mCallback.setPrice(priceId, price);
    }

    @JavascriptInterface
    public void jdPay(String price, String params) {
        if (mCallback == null) {
            return;
        }
        // The argument order is price, then params, matching the order of the page's call.
        mCallback.jdPay(price, params);
    }

    @JavascriptInterface
    public void toAbout() {
        if (mCallback == null) {
            return;
        }
        mCallback.toAbout();
    }

    @JavascriptInterface
    public void jdAutomaticPayReturn() {
        if (mCallback == null) {
            return;
        }
        mCallback.jdAutomaticPayReturn();
    }

    @JavascriptInterface
    public String isSupportHdr() {
        if (mCallback == null) {
            // The answer is a string, not a boolean, so the page must compare against "0" instead
            // of testing for truth.
            return "0";
        }
        return mCallback.isSupportHdr();
    }

    /**
     * 获取签名的nonce
     */
    @JavascriptInterface
    public String getSignature_Nonce() {
        return mListener.getSignatureNonce();
    }

    /**
     * 获取设备UUID
     */
    @JavascriptInterface
    public String getDeviceUUID() {
        // This is read from the singleton rather than the listener, so it still works when no
        // listener was given.
        return PumpkinBaseManager.getInstance().getDeviceUUID();
    }

    /**
     * 网页跳转登录出调用login
     */
    @JavascriptInterface
    public void goLogin() {
        WebLog.d(TAG, "goWebLogin");
        if (mListener != null) {
            mListener.goLogin();
        }
    }

    /**
     * 跳转支付网页
     */
    @JavascriptInterface
    public void goPayWebPage() {
        WebLog.d(TAG, "goPayWebPage");
        if (mListener != null) {
            mListener.goPayWebPage();
        }
    }

    /**
     * 获取接口需要的marking
     */
    @JavascriptInterface
    public String getMarking() {
        // This value and the other PumpkinBaseManager getters below are fetched fresh on every
        // call; this class caches nothing.
        return PumpkinBaseManager.getInstance().getMarking();
    }

    /**
     * 获取系统版本号
     */
    @JavascriptInterface
    public String getOsVersion() {
        String getOsVersion = PumpkinBaseManager.getInstance().getOsVersion();
        WebLog.d("VERSION", " getOsVersion = " + getOsVersion);
        return getOsVersion;
    }

    /**
     * 获取js签名的key
     */
    @JavascriptInterface
    public String getSignature_Secret(String method, String url) {
        if (mListener != null) {
            // getRefer calls this method directly, so without a listener the secret used for the
            // headers is the empty string.
            return mListener.getSignatureSecret(method, url);
        }
        return "";
    }

    /**
     * h5获取设备信息
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        String deviceInfo = PumpkinBaseManager.getInstance().getDeviceInfo();
        WebLog.d(TAG, "deviceInfo = " + deviceInfo);
        return deviceInfo;
    }

    /**
     * 获取渠道ID
     */
    @JavascriptInterface
    public String getCid() {
        return PumpkinBaseManager.getInstance().getCid();
    }

    /**
     * 获取渠道
     */
    @JavascriptInterface
    public String getChannel() {
        return PumpkinBaseManager.getInstance().getChannel();
    }

    /**
     * 获取平台ID
     */
    @JavascriptInterface
    public String getPlatform() {
        return PumpkinBaseManager.getInstance().getPlatform();
    }

    /**
     * 获取平台的名称
     */
    @JavascriptInterface
    public String getPlatformName() {
        return PumpkinBaseManager.getInstance().getPlatformName();
    }

    /**
     * 根据接口URL 获取接口header
     */
    @JavascriptInterface
    public String getRefer(String params) {
        // Builds request headers for a call the page is about to make. For example, params
        // {"method":"POST","url":"/user/info"} sets st to "POST" and url to "/user/info", which
        // are then passed to getSignature_Secret. When params is null or empty, both stay "" and a
        // secret is still requested with empty values. Malformed JSON makes Gson's fromJson throw
        // before any header is built.
        Gson gson = new Gson();
        String st = "";
        String url = "";
        if (!TextUtils.isEmpty(params)) {
            ReferEntity entity = gson.fromJson(params, ReferEntity.class);
            url = entity.url;
            st = entity.method;
        }
        WebLog.d(TAG, "getRefer, param = " + params);
        // The secret is produced by the listener and used only as input to the header entity; it
        // is not returned to the page by itself.
        String signature_Secret = getSignature_Secret(st, url);
        // The whole header object is serialized to one JSON string, because the bridge can return
        // strings but not objects.
        String refer = gson.toJson(PumpkinBaseManager.getInstance().getRequestHeadEntity(signature_Secret));
        WebLog.d(TAG, "getRefer----refer----" + refer + "---params---" + params);
        return refer;
    }

    /**
     * 获取app程序的版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        return PumpkinBaseManager.getInstance().getAppVersion();
    }

    /**
     * 检查新版本
     */
    @JavascriptInterface
    public void checkNewAppVersion() {
        WebLog.d(TAG, "checkNewAppVersion-----");
        if (mListener != null) {
            mListener.checkNewAppVersion();
        }
    }

    /**
     * 打开新浪微博
     */
    @JavascriptInterface
    public void openSinaBlog(String url) {
        WebLog.d(TAG, "openSinaBlog-----" + url);
        if (mListener != null) {
            mListener.openSinaBlog(url);
        }
    }

    /**
     * 打开微信
     */
    @JavascriptInterface
    public void openWx() {
        WebLog.d(TAG, "openWx-----");
        if (mListener != null) {
            mListener.openWx();
        }
    }

    /**
     * 联系邮箱
     */
    @JavascriptInterface
    public void mailTo(String email) {
        WebLog.d(TAG, "mailTo-----" + email);
        if (mListener != null) {
            mListener.mailTo(email);
        }
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void callPhone(String telPhone) {
        WebLog.d(TAG, "callPhone-----" + telPhone);
        if (mListener != null) {
            mListener.callPhone(telPhone);
        }
    }

    /**
     * 联系客服
     */
    @JavascriptInterface
    public void contactCustomer(int type) {
        WebLog.d(TAG, "contactCustomer-----" + type);
        if (mListener != null) {
            // The page's numeric argument is passed to the listener without any range check.
            mListener.contactCustomer(type);
        }
    }

    /**
     * 提交成功
     */
    @JavascriptInterface
    public void submitSuccess() {
        WebLog.d(TAG, "submitSuccess");
        if (mListener != null) {
            mListener.submitSuccess();
        }
    }

    /**
     * 下载图片
     */
    @JavascriptInterface
    public void downloadImage(String url) {
        WebLog.d(TAG, "downloadImage-----" + url);
        if (mListener != null) {
            // Only logs and forwards; any downloading is left to the listener.
            mListener.downloadImage(url);
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logout() {
        if (mListener != null) {
            // This is the only listener forwarder in this class that writes nothing to WebLog.
            mListener.logout();
        }
    }

    /**
     * 分享
     *
     * @param title            标题
     * @param content          内容
     * @param imgUrl           图片Url
     * @param shareWillOpenUrl 分享打开的URL
     */
    @JavascriptInterface
    public void showShareWindow(String title, String content, String imgUrl, String shareWillOpenUrl) {
        WebLog.d(TAG, "showShareWindow----title---" + title + "----content----" + content +
                "----thumbUrl----" + imgUrl + "---shareWillOpenUrl---" + shareWillOpenUrl);
        if (mListener != null) {
            // All four share values are logged together before forwarding, so a failed share can
            // be traced from the log.
            mListener.showShareWindow(title, content, imgUrl, shareWillOpenUrl);
        }
    }

    /**
     * h5跳到原生页面
     */
    @JavascriptInterface
    public void jumpOtherPage(String name) {
        WebLog.d(TAG, "jumpOtherPage---" + name);
        if (mListener != null) {
            mListener.jumpOtherPage(name);
        }
    }

    /**
     * h5 跳转原生app
     */
    @JavascriptInterface
    public void jumpOtherApp(String uri) {
        WebLog.d(TAG, "jumpOtherApp---" + uri);
        if (mListener != null) {
            mListener.jumpOtherApp(uri);
        }
    }

    /**
     * h5 跳转原生app
     */
    @JavascriptInterface
    public void jumpOtherAppWithoutActTask(String uri) {
        WebLog.d(TAG, " jumpOtherApp--- uri" + uri);
        if (mListener != null) {
            // This logs the same "jumpOtherApp" text as jumpOtherApp, so the two calls can only be
            // told apart in the log by the spacing and the "uri" label.
            mListener.jumpOtherAppWithoutActTask(uri);
        }
    }

    /**
     * 判断是否安装了某个应用
     */
    @JavascriptInterface
    public String isInstallOtherApp(String packageInstallation) {
        if (mListener != null) {
            return mListener.isInstallOtherApp(packageInstallation);
        }
        // Without a listener the page is told "0".
        return "0";
    }

    /**
     * h5调用原生的通用接口
     */
    @JavascriptInterface
    public void msgJSInterface(String msg) {
        WebLog.d(TAG, "msgJSInterface---" + msg);
        if (mListener != null) {
            mListener.msgJSInterface(msg);
        }
    }

    /**
     * 获取应用的信息
     */
    @JavascriptInterface
    public String getInstallation(String packageName) {
        if (mListener != null) {
            return mListener.getInstallation(packageName);
        }
        // Without a listener the default here is "1", unlike the "0" returned by
        // isInstallOtherApp.
        return "1";
    }

    /**
     * h5获取UserId
     */
    @JavascriptInterface
    public int getUserId() {
        // The result is an int, so the page receives a JavaScript number rather than a string.
        return PumpkinBaseManager.getInstance().getUserId();
    }

    /**
     * h5获取设备类型
     */
    @JavascriptInterface
    public String getDeviceType() {
        return PumpkinBaseManager.getInstance().getDeviceType();
    }

    /**
     * 获取错误码
     */
    @JavascriptInterface
    public String getErrorCode() {
        return PumpkinBaseManager.getInstance().getErrorCode();
    }

    /**
     * h5获取昵称
     */
    @JavascriptInterface
    public String getNickName() {
        return PumpkinBaseManager.getInstance().getNickName();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getBeautifulSnowUser() {
        WebLog.d(TAG, "getBeautifulSnowUser---");
        // The listener is notified first, but its method returns nothing, so the string the page
        // gets comes only from PumpkinBaseManager.
        if (mListener != null) {
            mListener.getBeautifulSnowUser();
        }
        return PumpkinBaseManager.getInstance().getBeautifulSnowUser();
    }

    /**
     * h5获取VIP的会员状态
     */
    @JavascriptInterface
    public int getVipState() {
        return PumpkinBaseManager.getInstance().getVipState();
    }

    /**
     * Implemented by the screen that hosts the WebView. Methods that return a String produce
     * values handed straight back to the page. Void methods are one-way actions whose outcome the
     * page never sees through this bridge.
     */
    public interface OnPumpkinBaseJSListener {
        void callPhone(String telPhone);

        void checkNewAppVersion();

        void closeThisPage();

        void contactCustomer(int type);

        void downloadImage(String url);

        /**
         * This is a notification only; the user data itself is returned by PumpkinBaseManager in
         * the bridge method of the same name.
         */
        void getBeautifulSnowUser();

        String getInstallation(String packageName);

        String getSignatureNonce();

        /**
         * The returned value becomes the input to getRequestHeadEntity inside getRefer.
         */
        String getSignatureSecret(String method, String url);

        void goLogin();

        void goPayWebPage();

        String isInstallOtherApp(String packageInstallation);

        void jumpOtherApp(String uri);

        void jumpOtherAppWithoutActTask(String uri);

        void jumpOtherPage(String name);

        void logout();

        void mailTo(String email);

        void msgJSInterface(String msg);

        void openSinaBlog(String url);

        void openWx();

        void showShareWindow(String title, String content, String imgUrl, String shareWillOpenUrl);

        void submitSuccess();
    }
}
