/*
 * Bridges JavaScript running in a WebView to native features of the app: page script calls the
 * @JavascriptInterface methods, and each method checks the concrete type of the Context and of the
 * host object before it starts a payment, opens a page, returns device or session values, or
 * changes the screen. Bridge calls run on a WebView background thread, so any work that touches
 * views is posted to an activity handler, to runOnUiThread, or to this object's own handler.
 * Alipay results come back from a worker thread as a Message to that handler, which sends them
 * either to the PayWebActivity host or to handlePayResult. getSignature_Secret stores a nonce and
 * a timestamp that getRefer then reads, so the signature must be computed before the header is
 * built. The cached UserInfo, the Gson instance and the isSaving flag are filled lazily or toggled
 * across calls.
 */
package cn.belrafen.cinema.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.base.CheckNewAppVersionActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.privtecinema.helper.PayShowHelperDialogFragment;
import cn.belrafen.cinema.activity.privtecinema.helper.ShowDialogFragment;
import cn.belrafen.cinema.activity.setting.AboutActivity;
import cn.belrafen.cinema.activity.videoplay.chat.ActivityShowBottomDialog;
import cn.belrafen.cinema.activity.web.ChatMessageViewActivity;
import cn.belrafen.cinema.activity.web.NewPayRecordActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.HiddenNavBean;
import cn.belrafen.cinema.entity.RequestHeadEntity;
import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.search.LoverFriendsPostJoinEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.imagepicker.util.BitmapUtil;
import cn.belrafen.cinema.imagepicker.util.BitmapUtils;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;
import cn.belrafen.cinema.request.WeChatPayTask;
import cn.belrafen.cinema.request.WxPayHelper;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.CodeJumpUtils;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.LoverFriendsCheckManager;
import cn.belrafen.cinema.utils.OneKeyLoginUtil;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.utils.StartOtherAppManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.WebviewPopupWindow;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jdpaysdk.author.JDPayAuthor;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.base.library.util.PostRequestWebview;
import com.belrafen.base.library.web_view.PumpkinJs;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.base.RootActivity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile;
import com.belrafen.vcinemalibrary.utils.file.StoragePublicAlbumUtil;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each public method is an entry point for page script. The Context decides which activity
 * features a call can reach, and the host object decides how payment results, full-screen queries
 * and page closing are handled.
 */
public class WebViewJavascriptInterface implements PumpkinJs {

    /**
     * The Activity or other Context that the WebView lives in. Most methods branch on its concrete
     * type, and a call whose context matches none of the expected types only writes a log line or
     * does nothing.
     */
    private final Context context;
    /**
     * getSignature_Secret writes these on every call and getRefer reads them back, so a header's
     * nonce and timestamp belong to the signature computed just before it.
     */
    private String nonce, timestamp;
    private final String logTag = "WebViewJavascriptInterfaceTag";
    /**
     * When this is non-empty, getNickName returns it instead of the cached user's nickname; it is
     * set through setNickname.
     */
    private String nickname;
    private final WebView webView;
    /**
     * Filled lazily from the first UserInfo row in LitePal by getCachedUserInfo and kept for the
     * life of this object, so database changes made after the first successful read are not seen
     * here.
     */
    private UserInfo userInfo;
    /**
     * Created on first use by getGson and then reused by every method that serialises or parses
     * JSON.
     */
    private Gson gson;
    /**
     * The object that owns the WebView: a Fragment, an Activity, a dialog or a popup. Payment
     * routing, isFullScreen and closeThisPage branch on its type. The empty-string default matches
     * none of those instanceof checks.
     */
    private Object host = "";
    public static String ERRCODE;
    /**
     * When true, getBeautifulSnowUser returns the stored user at once and skips the network
     * refresh.
     */
    public static boolean isFromBlack;

    /**
     * host may be any object. If it is null, every host instanceof check fails and all
     * host-specific branches are skipped.
     */
    public WebViewJavascriptInterface(WebView mWebView, Context mContext, Object host) {
        this.webView = mWebView;
        this.context = mContext;
        this.host = host;
    }

    /**
     * 是否正在保存
     */
    private boolean isSaving = false;

    @Override
    @JavascriptInterface
    public void quitApp() {

    }

    /**
     * Acts only inside a PayWebActivity. The view change is posted to that activity's mHandler
     * because bridge calls arrive off the main thread, and views may only be changed on the main
     * thread.
     */
    @Override
    @JavascriptInterface
    public void toRedeemVip() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "toRedeemVip");
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((PayWebActivity) context).getTv_right().setVisibility(View.GONE);
                    PkLog.d(logTag, "toRedeemVip");
                    VCLogGlobal.getInstance().setActionLog("R1");
                }
            });
    }

    /**
     * In a PayWebActivity this writes the K1 action log from that activity's handler; in any other
     * context only the debug line is written.
     */
    @Override
    @JavascriptInterface
    public void redeemBtn() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "redeemBtn");
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PkLog.d(logTag, "redeemBtn");
                    VCLogGlobal.getInstance().setActionLog("K1");
                }
            });
    }

    /**
     * Starts a WeChat payment through WeChatPayTask. The task receives order number, price, notify
     * URL and product name, in that order, which is not the order of this method's parameters.
     * Only the PayWebActivity branch writes the R9 log, sets PayWebActivity.isPay and resets
     * wxOrderType to 0; the WebViewActivity branch leaves both shared values as earlier calls left
     * them.
     */
    @Override
    @JavascriptInterface
    public void wxpay(final String orderNum, final String notify_url, final String price, final String productName) {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "wxpay  orderNum  :  " + orderNum+"   notify_url    :   "+notify_url+"  price  :   "+price+"  productName  : "+productName);
        if (context instanceof PayWebActivity) {
            // The action log is written on the bridge thread, before the payment work is posted.
            VCLogGlobal.getInstance().setActionLog("R9");
            ((PayWebActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog is shown only while the activity is not finishing,
                    // because showing a dialog on a finishing activity can fail with a window
                    // token error.
                    if (!((PayWebActivity) context).isFinishing()) {
                        ((PayWebActivity) context).showProgressDialog(context);
                    }
                    // Both values are shared static or global state, set before the task starts.
                    // wxOrderType 0 is the same value wxpayOpenSdk uses for an unrecognised host.
                    PayWebActivity.isPay = true;
                    PumpkinGlobal.getInstance().wxOrderType = 0;
                    WeChatPayTask wxPayTask = new WeChatPayTask((PayWebActivity) context);
                    wxPayTask.execute(new String[]{orderNum, price, notify_url, productName});
                }
            });
        } else if (context instanceof WebViewActivity)
            ((WebViewActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!((WebViewActivity) context).isFinishing()) {
                        ((WebViewActivity) context).showProgressDialog(context);
                    }
                    WeChatPayTask wxPayTask = new WeChatPayTask((WebViewActivity) context);
                    wxPayTask.execute(new String[]{orderNum, price, notify_url, productName});
                }
            });
    }


    /**
     * Parses the page's JSON into WxPayParams, stores its app id, picks wxOrderType from the
     * host's type, then hands the payment to WxPayHelper. Any failure, such as malformed JSON or a
     * null parse result that throws on getApp_id, is caught and only printed, so the page gets no
     * error back.
     */
    @Override
    @JavascriptInterface
    public void wxpayOpenSdk(String params) {
        PkLog.d(logTag, "wxpayOpenSdk");
        try {
            WxPayParams mWxPayParams = getGson().fromJson(params, WxPayParams.class);
            //保存appId
            String appId = mWxPayParams.getApp_id();
            // The app id is persisted under this preference key before paying, so other code can
            // read it back after this call has returned.
            SPUtils.getInstance().saveString("pumpkin://wx_app_id", appId);
            // Host checks are made in order and the first match wins. For example, an
            // ActivityShowBottomDialog host with both drama keys non-empty gets 8, the same host
            // with either key empty gets 4, and any other host, including the empty-string
            // default, gets 0.
            if (host != null && host instanceof PayShowHelperDialogFragment) {
                //请求支付的来源
                PumpkinGlobal.getInstance().wxOrderType = 3;
            } else if (host instanceof WebViewActivity) {
                PumpkinGlobal.getInstance().wxOrderType = 4;
            } else if (host instanceof ActivityShowBottomDialog) {
                if (!TextUtils.isEmpty((((ActivityShowBottomDialog) host).getDramaKey()))
                        && !TextUtils.isEmpty((((ActivityShowBottomDialog) host).getDramaTopKey()))) {
                    PumpkinGlobal.getInstance().wxOrderType = 8;
                } else
                    PumpkinGlobal.getInstance().wxOrderType = 4;
            } else {
                PumpkinGlobal.getInstance().wxOrderType = 0;
            }

            WxPayHelper mWxPayHelper = new WxPayHelper(context, mWxPayParams);
            mWxPayHelper.pay();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void closeToHome() {
    }

    /**
     * Finishes the whole Activity rather than going back one entry in the WebView history; a
     * non-Activity context is ignored.
     */
    @Override
    @JavascriptInterface
    public void goBack() {
        PkLog.d(logTag, "goBack");
        if (context instanceof Activity) {
            ((Activity) context).finish();// 关闭页面
        }
    }

    @Override
    @JavascriptInterface
    public void aliPayTask(String orderInfo) {
        PkLog.d(logTag, "aliPayTask:" + orderInfo);
        aliPayLocal(orderInfo);
    }

    /**
     * Records a finished Alipay payment. It writes P1 with the stored PAY_FROM_CODE, persists
     * PAY_OK, moves the current vipStatus into tmpVipStatus, sets vipStatus to 2 and opens the
     * success page. isPay is set only when the context is a PayWebActivity.
     */
    @Override
    @JavascriptInterface
    public void aliPayOk() {
        PkLog.d(logTag, "aliPayOk");
        if (context instanceof PayWebActivity) {
            PkLog.d(logTag, "aliPayOk");
            PayWebActivity.isPay = true;
        }
        String payFromCode = SPUtils.getInstance().getString("PAY_FROM_CODE");
        VCLogGlobal.getInstance().setActionLog("P1", payFromCode);
        SPUtils.getInstance().saveBoolean("PAY_OK", true);
        // tmpVipStatus is written before vipStatus changes, so it holds the value from before the
        // payment. A second call would copy 2 into it.
        PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
        PumpkinGlobal.getInstance().vipStatus = 2;
        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(context, webView);
    }

    @Override
    @JavascriptInterface
    public void AlipayAuthorization(String json) {
        PkLog.d(logTag, "AlipayAuthorization");
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).aliAuth(json);
        }
    }

    /**
     * Message.what value used by the worker thread in aliPayLocal to post an Alipay result to
     * handler.
     */
    private static final int PAY_RESULT_WHAT = 1;
    /**
     * Tied to the looper of the thread that builds this object. Pay results, the delayed toast in
     * closePageWithToast and the image-save steps all run on that thread, not on the bridge
     * thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // msg.obj is the Map returned by PayTask.payV2; PayResult wraps it so that
                    // resultStatus can be read.
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A PayWebActivity host handles success itself through paySuccess. Every
                        // other host, WebViewActivity included, goes through
                        // handlePayResult(true).
                        if (host instanceof PayWebActivity) {
                            //支付成功
                            ((PayWebActivity) host).paySuccess();
                        } else {
                            handlePayResult(true);
                        }
                    } else {
                        // 支付失败
                        handlePayResult(false);
                        // On failure every host first goes through handlePayResult(false), which
                        // notifies the page. After that, a PayShowHelperDialogFragment host gets a
                        // play_helper_failure event carrying 1, and any other host, PayWebActivity
                        // included, gets a two-second toast.
                        if (host instanceof PayShowHelperDialogFragment) {
                            MessageEvent messageEvent = new MessageEvent("play_helper_failure");
                            messageEvent.setObject(1);
                            EventBus.getDefault().post(messageEvent);
                        } else {
                            ToastUtil.showToast("支付失败", 2000);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 支付成功 跳转页面
     */
    @Override
    @JavascriptInterface
    public void jumpPaySuccess() {
        // isPaySuccess is set only when the context is a PayWebActivity. The success page is then
        // opened from whatever activity ActivityShowingManager reports as current, which need not
        // be this interface's own context.
        PkLog.d(logTag, "jumpPaySuccess");
        if (context instanceof PayWebActivity) {
            ((PayWebActivity) context).isPaySuccess = true;
        }

        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(ActivityShowingManager.getInstance().getCurrentActivity(), webView);
    }

    /**
     * Calls the page's own closePay() function through a javascript: URL. loadUrl must run on the
     * main thread, which is why closePay posts this.
     */
    private void runClosePayScript() {
        webView.loadUrl("javascript:closePay();");
    }

    /**
     * Reports an Alipay outcome for every host on failure, and for every host except
     * PayWebActivity on success. A WebViewActivity host is told through payResult and nothing more
     * happens for it on success. Other hosts get a host-specific EventBus message and the success
     * page. On failure every host also receives a failed-status JSON in the WebView.
     */
    private void handlePayResult(boolean successfully) {
        if (host instanceof WebViewActivity) {
            ((WebViewActivity) host).payResult(successfully);
        }
        if (successfully) {
            if (!(host instanceof WebViewActivity)) {
                // Host checks are made in order: a host that is an Activity is handled here and
                // never reaches the PayShowHelperDialogFragment or ActivityShowBottomDialog
                // branches.
                if (host instanceof Activity) {
                    //弹出dialog然后app界面时 需要刷新数据
                    MessageEvent messageEvent = new MessageEvent("refresh_data_teenagers");
                    EventBus.getDefault().post(messageEvent);
                    ToastUtil.showToast(R.string.pay_success, 2000);
                    PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb((Activity) host, webView);
                } else if (host instanceof PayShowHelperDialogFragment) {
                    MessageEvent messageEvent = new MessageEvent("play_helper_success");
                    messageEvent.setObject(1);
                    EventBus.getDefault().post(messageEvent);
                    PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(((PayShowHelperDialogFragment) host).getContext(), webView);
                } else if (host instanceof ActivityShowBottomDialog) {
                    ToastUtil.showToast(R.string.pay_success, 2000);
                    MessageEvent messageEvent = new MessageEvent("COOL_DRAMA_PAY_SUCCESS");
                    // The drama keys come from static fields on Constants, not from the host, so
                    // the event carries whatever values were last stored there.
                    messageEvent.setObject(Constants.DRAMA_KEY);
                    messageEvent.setObject2(Constants.DRAMA_TOP_KEY);
                    EventBus.getDefault().post(messageEvent);
                    PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(((ActivityShowBottomDialog) host).getContext(), webView);
                }
            }
        } else {
            if (!(host instanceof WebViewActivity)) {
                if (host instanceof ActivityShowBottomDialog) {
                    MessageEvent messageEvent = new MessageEvent("COOL_DRAMA_PAY_FAIL");
                    EventBus.getDefault().post(messageEvent);
                }
            }
            // failed, stay at current page
            Map<String, String> map = new HashMap<>();
            map.put("payResult", "payResultStatusPurchVerFailed");
            PumpkinAppGlobal.getInstance().callPayResultStatus(webView, GsonInstance.getGson().toJson(map));
        }
    }

    /**
     * 支付宝支付业务
     */
    public void aliPayLocal(final String payInfo) {
        // Runs only when an Activity can be found. A Fragment host takes priority and supplies its
        // activity; otherwise the context itself must be an Activity. With neither, the call does
        // nothing.
        if (context instanceof Activity || host instanceof Fragment) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity at this moment.
            final Activity activity = host instanceof Fragment ? ((Fragment) host).requireActivity() : ((Activity) context);
            // payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread.
            // The result map comes back to handler as a PAY_RESULT_WHAT message and is handled on
            // the handler's looper.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    PkLog.i("msp", result.toString());
                    PkLog.i("msp", payInfo);
                    Message msg = new Message();
                    msg.what = PAY_RESULT_WHAT;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread thread = new Thread(payRunnable);
            thread.start();
        }
    }

    @Override
    @JavascriptInterface
    public String getH5Version() {
        return "2.0.1";
    }

    /**
     * Signs a request for the page and stores the nonce and timestamp used, so that getRefer can
     * send them alongside the signature. The URL path is given a leading slash if it lacks one, so
     * "api/user" is signed as "/api/user". The user id is 0 when no cached user exists. Any
     * exception, including one from a null url, makes the method return an empty string.
     */
    @Override
    @JavascriptInterface
    public String getSignature_Secret(String method, String url) {
        // mac sign
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            // The local variable hides the field, so the field is written explicitly here;
            // getRefer later reads this.timestamp.
            this.timestamp = String.valueOf(timestamp);
            String version = AppUtil.getVersion(context);
            // A new nonce on every call. Another signing call made before getRefer reads the pair
            // would replace both values.
            nonce = StringUtils.genNonceStr();

            String sign = StringUtils.apiSignature(method, url.startsWith("/") ? url : "/" + url, "JSON", String.valueOf(getCachedUserInfo() == null ? 0 : getCachedUserInfo().user_id), nonce, version, "YOUR_API_SIGN_SECRET", timestamp, null);
            PkLog.d(logTag, "getSignature_Secret:" + sign);
            return sign;
        } catch (NoSuchAlgorithmException e) {
            PkLog.d(logTag, "getSignature_Secret   NoSuchAlgorithmException  :" + e);
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            PkLog.d(logTag, "getSignature_Secret   InvalidKeyException  :" + e);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            PkLog.d(logTag, "getSignature_Secret   UnsupportedEncodingException  :" + e);
            e.printStackTrace();
        } catch (Exception e) {
            PkLog.d(logTag, "getSignature_Secret   Exception  :" + e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存的userinfo 信息
     *
     * @return
     */
    private UserInfo getCachedUserInfo() {
        // Loads every UserInfo row and keeps the first. When the table is empty, userInfo stays
        // null and the query runs again on the next call, until a row exists.
        if (userInfo == null) {
            List<UserInfo> userList = (List<UserInfo>) LitePal.findAll(UserInfo.class);
            if (userList != null && userList.size() > 0) {
                userInfo = userList.get(0);
            }
        }
        return userInfo;
    }

    @Override
    @JavascriptInterface
    public String getRefer(String jsonParams) {
        // Builds the JSON request header for the page. Input such as {"method":"GET","url":"/a"}
        // supplies the method and URL. Empty or malformed input leaves both as empty strings, and
        // the signature is still computed over those values; an empty URL is signed as "/".
        PkLog.d(logTag, "getRefer  params  :  " + jsonParams);
        String url = "";
        String method = "";
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                JSONObject json_str = new JSONObject(jsonParams);
                method = json_str.optString("method");
                url = json_str.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 先生成签名，nonce 和 timestamp 在签名时更新
        String signature = getSignature_Secret(method, url);
        // getAppVersion and the literal "5.1.9" fill two different slots. The argument order must
        // match RequestHeadEntity's constructor, because most slots take Strings and a swapped
        // pair would still compile.
        RequestHeadEntity requestHead = new RequestHeadEntity(getChannel(), String.valueOf(getUserId()), getAppVersion(), getPlatform(), getPlatformName()
                , getDeviceUUID(), getDeviceInfo(), "5.1.9", getMarking(), getCid(), nonce, signature, this.timestamp, getDeviceType());

        String referStr = getGson().toJson(requestHead);
        PkLog.d(logTag, "getRefer  result:  " + referStr);
        return referStr;

    }

    /**
     * Posted on PayWebActivity's handler. It does the same tmpVipStatus and vipStatus swap as
     * aliPayOk and then asks the activity to refresh the user info.
     */
    @Override
    @JavascriptInterface
    public void toChangeVip() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }

        PkLog.d(logTag, "toChangeVip");
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //改变的状态 这个状态要保存起来
                    PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
                    PumpkinGlobal.getInstance().vipStatus = 2;
                    ((PayWebActivity) context).refreshUserInfo();
                }
            });
    }

    @Override
    @JavascriptInterface
    public void toAbout() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "toAbout");
        // aboutMe runs through runOnUiThread, and only when the context is a PumpkinBaseActivity;
        // openAboutMe casts the context and depends on this check.
        if (context instanceof PumpkinBaseActivity) {
            ((PumpkinBaseActivity) context).runOnUiThread(() -> openAboutMe());
        }
    }

    /**
     * Reached only from toAbout, after the type check there.
     */
    private void openAboutMe() {
        VCLogGlobal.getInstance().setActionLog("R2");
        ((PumpkinBaseActivity) context).aboutMe(false);
    }

    @Override
    @JavascriptInterface
    public void goPayWebPage() {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "goPayWebPage---------");
        // The pay URL is read from preferences under H5_ANDROID_NEW_PAY_URL and passed on as
        // stored, with no fallback.
        String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        IntentUtil.INSTANCE.jumpPayActivity(context, url, null, null);
    }

    @Override
    @JavascriptInterface
    public void goIndex(final String tag) {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "goIndex");
        // Tag values are handled on PayWebActivity's handler. Tags "1" and "2" both set vipStatus
        // to 2, and call setCommonLog only when the status was not already 2. Tag "1" then reloads
        // the page. Tag "2" shows a toast, goes back, and 1.5 s later reloads and shows the
        // right-hand title view again. Tags "0" and "-1" only log. A null tag throws inside the
        // runnable.
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PkLog.d(logTag, "tag111:" + tag);
                    if (tag.equals("1")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
                        // setCommonLog runs only when the status actually changes, so repeated tag
                        // "1" calls write the log once.
                        if (PumpkinGlobal.getInstance().vipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            PumpkinGlobal.getInstance().setCommonLog(context, 2, phone);
                        }
                        webView.reload();
                    } else if (tag.equals("0")) {
                        PkLog.d(logTag, "How TO DO!!!");
                    } else if (tag.equals("2")) {
                        String phone = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
                        if (PumpkinGlobal.getInstance().vipStatus != 2) {
                            PumpkinGlobal.getInstance().vipStatus = 2;
                            PumpkinGlobal.getInstance().setCommonLog(context, 2, phone);
                        }
                        ToastUtil.showToast(R.string.redeem_success, 2000);
                        // goBack is asynchronous. The reload is delayed 1500 ms so that it acts on
                        // the page reached after going back.
                        webView.goBack();
                        ((PayWebActivity) context).mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.reload();
                                ((PayWebActivity) context).getTv_right().setVisibility(View.VISIBLE);
                            }
                        }, 1500);
                    } else if (tag.equals("-1")) {
                        PkLog.d(logTag, "How TO DO!!!");
                    }
                }
            });
    }

    @Override
    @JavascriptInterface
    public void buyVipType(String tag) {
        PkLog.d(logTag, "buyVipType");
        // Maps a plan tag to an action log code: "1" writes R3, "3" R4, "6" R5 and "12" R6. Any
        // other tag writes nothing. Inside a PayWebActivity, a null tag throws at the first
        // equals.
        if (context instanceof PayWebActivity) {
            if (tag.equals("1")) {
                VCLogGlobal.getInstance().setActionLog("R3");
            } else if (tag.equals("3")) {
                VCLogGlobal.getInstance().setActionLog("R4");
            } else if (tag.equals("6")) {
                VCLogGlobal.getInstance().setActionLog("R5");
            } else if (tag.equals("12")) {
                VCLogGlobal.getInstance().setActionLog("R6");
            }
        }
    }

    @Override
    @JavascriptInterface
    public void wxIntlPay(final String orderNum, final String notify_url, final String price) {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "wxIntlPay");
        // Same flow as wxpay but without a product name. The task receives order number, price and
        // notify URL through startWeChatPayForPayWeb or startWeChatPayForWebView.
        if (context instanceof PayWebActivity) {
            VCLogGlobal.getInstance().setActionLog("R9");
            ((PayWebActivity) context).mHandler.post(() -> startWeChatPayForPayWeb(orderNum, price, notify_url));
        } else if (context instanceof WebViewActivity)
            ((WebViewActivity) context).mHandler.post(() -> startWeChatPayForWebView(orderNum, price, notify_url));
    }

    @Override
    @JavascriptInterface
    public void aliPay() {
        PkLog.d(logTag, "aliPay");
        // 在pay界面点击支付需要log
        VCLogGlobal.getInstance().setActionLog("R10");
    }

    @Override
    @JavascriptInterface
    public void jdPay(String orderid, String signData) {
        //京东支付
        PkLog.d(logTag, "jdPay");
        // The JD Pay SDK needs an Activity, so any other context does nothing. The merchant and
        // app id values are constants written in this method.
        if (context instanceof Activity) {
            JDPayAuthor jdPay = new JDPayAuthor();
            PkLog.d(logTag, "jdpay---orderid:" + orderid + ";signData:" + signData + ";merchant:YOUR_JD_MERCHANT_ID;appId:YOUR_JD_APP_ID");
            jdPay.author((Activity) context, orderid, "YOUR_JD_MERCHANT_ID", "YOUR_JD_APP_ID", signData);
        }
    }

    @Override
    @JavascriptInterface
    public void logout() {
        PkLog.d(logTag, "logout");
        // Unlike goLogin, there is no null check here, so a null context is passed straight on to
        // LoginUserManager.
        logoutUser(context);
    }

    @Override
    @JavascriptInterface
    public void closePay() {
        PkLog.d(logTag, "closePay");
        // Posted to PayWebActivity's handler because loadUrl inside runClosePayScript must run on
        // the main thread.
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).mHandler.post(() -> runClosePayScript());
    }

    @Override
    @JavascriptInterface
    public void goLogin() {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "goLogin");
        logoutUser(context);
    }

    /**
     * 退出登录，成功后重新走一键登录
     *
     * @param context
     */
    private void logoutUser(Context context) {
        // After LoginUserManager finishes logging out, the callback dismisses the shared dialog
        // and starts one-key login. The lambda uses the context parameter, not the field.
        LoginUserManager.getInstance().logout(context, () -> logoutAndOneKeyLogin(context));
    }

    @Override
    @JavascriptInterface
    public void checkNewAppVersion() {
        PkLog.d(logTag, "checkNewAppVersion");
        if (context instanceof CheckNewAppVersionActivity) {
            ((CheckNewAppVersionActivity) context).updateForHtml();
        }
    }

    @Override
    @JavascriptInterface
    public int isFullScreen() {
        // Returns 0 when the WebView is hosted in a bottom dialog or a popup window, and 1 for
        // every other host, including the empty-string default.
        if (host instanceof ActivityShowBottomDialog || host instanceof WebviewPopupWindow) {
            PkLog.d(logTag, "---isFullScreen  return--->" + 0);
            return 0;
        }
        PkLog.d(logTag, "---isFullScreen  return--->" + 1);
        return 1;
    }

    @Override
    @JavascriptInterface
    public void showHallMovieList() {
        // Needs both a PrivateLiveActivity context and a PayShowHelperDialogFragment host.
        // refreshShowDialogAfterPay casts host without checking again and depends on this guard.
        if (context instanceof PrivateLiveActivity && host instanceof PayShowHelperDialogFragment) {
            ((PrivateLiveActivity) context).runOnUiThread(() -> refreshShowDialogAfterPay());
        }
    }

    /**
     * 购买类型成功之后的要处理的操作
     */
    private void refreshShowDialogAfterPay() {
        // Only a parent that is a ShowDialogFragment is refreshed and then told to switch the
        // helper dialog off; any other parent, or no parent, is left alone.
        if (host != null)
            if (((PayShowHelperDialogFragment) host).getParentFragment() != null)
                if (((PayShowHelperDialogFragment) host).getParentFragment() instanceof ShowDialogFragment) {
                    ((ShowDialogFragment) ((PayShowHelperDialogFragment) host).getParentFragment()).paySuccessRefreshData();
                    ((ShowDialogFragment) ((PayShowHelperDialogFragment) host).getParentFragment()).switchShowHelperDialogFragment(false);
                }

    }

    @JavascriptInterface
    public void payDramaWithSeedSuccess(String jsonStr) {
        try {
            // Stores pay_type from the page's JSON, or an empty string if it is missing, then
            // posts the same COOL_DRAMA_PAY_SUCCESS event that handlePayResult sends for a
            // bottom-dialog host. Malformed JSON is only printed and no event is posted.
            JSONObject jsonObject = new JSONObject(jsonStr);
            PumpkinAppGlobal.getInstance().coolDramaPayType = jsonObject.optString("pay_type");
            MessageEvent messageEvent = new MessageEvent("COOL_DRAMA_PAY_SUCCESS");
            messageEvent.setObject(Constants.DRAMA_KEY);
            messageEvent.setObject2(Constants.DRAMA_TOP_KEY);
            EventBus.getDefault().post(messageEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void coolDramaPayType(String type) {
        // Stored exactly as received, null included, into the global that payDramaWithSeedSuccess
        // also writes.
        PumpkinAppGlobal.getInstance().coolDramaPayType = type;
    }

    @JavascriptInterface
    public void dress_skin_change() {
        PkLog.d(logTag, "刮刮乐里面皮肤更新");
        EventBus.getDefault().post(new MessageEvent("msg_h5_dress_skin_change"));
    }

    @Override
    @JavascriptInterface
    public void showShareWindow(final String title, final String content, final String thumbUrl, final String shareWillOpenUrl) {
        // Needs an Activity context. UMShareUtils.shareUrl takes its arguments as URL, title,
        // thumbnail and content, which differs from this method's parameter order.
        if (context == null || (!(context instanceof Activity))) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "showShareWindow title:" + title + ",content:" + content + ",thumbUrl:" + thumbUrl + ",shareWillOpenUrl:" + shareWillOpenUrl);
        UMShareUtils.shareUrl((Activity) context, shareWillOpenUrl, title, thumbUrl, content);
    }

    @Override
    @JavascriptInterface
    public void callPhone(String number) {
        if (context == null || (!(context instanceof Activity))) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "callPhone:" + number);
        // overridePendingTransition(0, 0) right after the dialer launch turns off the transition
        // animation for that launch.
        IntentUtil.INSTANCE.jumpToSystemCallPhone(context, number);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    @JavascriptInterface
    public void alipayReturn(String tag) {
        PkLog.d(logTag, "alipayReturn");
        // Restarts the pay page: it opens the pay activity again with the URL stored under
        // PAY_H5_URL_ADD_HDR and the same fromPageCode, then finishes the current one. The tag is
        // only logged.
        if (context instanceof PayWebActivity) {
            PayWebActivity.isPay = true;
            PkLog.d(logTag, "alipayReturn flag:" + tag);
            PkLog.d(logTag, "webUrl:" + ((PayWebActivity) context).webUrl);
            String jumUrl = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
            IntentUtil.INSTANCE.jumpPayActivity(context, jumUrl, ((PayWebActivity) context).fromPageCode, null);
            ((PayWebActivity) context).finish();
        }
    }

    /**
     * 支付宝自动续费
     */
    @Override
    @JavascriptInterface
    public void aliAutomaticRenewal(String requestUrl) {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return;
        }
        PkLog.d(logTag, "aliAutomaticRenewal:" + requestUrl);
        // Precondition: the context is cast to Activity without a check. If the Alipay package is
        // missing, a dialog with two buttons is shown, and both buttons only dismiss it. Otherwise
        // isPay is set and requestUrl is opened with ACTION_VIEW.
        if (!AppUtil.isAppInstalled((Activity) context, "com.eg.android.AlipayGphone")) {// 输入支付宝的包名
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setTitle("提示");
            dialog.setMessage("手机没有安装支付宝钱包\n请先安装支付宝钱包!");
            dialog.setNegativeButton("是", null);
            dialog.setPositiveButton("否", null);
            dialog.show();
        } else {
            // 设置标志位
            PayWebActivity.isPay = true;
            PkLog.d(logTag, "requestUrl:" + requestUrl);
            Uri uri = Uri.parse(requestUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * 连接微信自动续费
     */
    @Override
    @JavascriptInterface
    public void wechatAutomatic() {
        PkLog.d(logTag, "wechatAutomatic");
        if (context instanceof PayWebActivity) {
            PayWebActivity.isPay = true;
        }
    }

    /**
     * 记录POST请求的url和数据
     */
    @Override
    @JavascriptInterface
    public void beforePostRequest(String jsonUrl) {
        // Records url and data from JSON such as {"url":"/x","data":"a=1"} in PostRequestWebview;
        // a missing key is stored as an empty string. Malformed JSON records nothing.
        PkLog.d(logTag, "---beforePostRequest   json--->" + jsonUrl);
        try {

            Map<String, Object> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonUrl);
            PostRequestWebview.INSTANCE.addRequestData(jsonObject.optString("url"), jsonObject.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭现在的支付宝自动续费
     */
    @Override
    @JavascriptInterface
    public void closeAutomatic() {
        PkLog.d(logTag, "closeAutomatic");
        // Only sets a flag on the PayWebActivity; other code reads it later.
        if (context instanceof PayWebActivity)
            ((PayWebActivity) context).isAutomaticCloseClicked = true;
    }

    @Override
    @JavascriptInterface
    public void closePageWithToast(String json) {
        PkLog.d(logTag, "---closePageWithToast--->" + json);
        try {
            // Shows toastMsg 500 ms later on this object's handler; no page is closed here. A
            // missing key gives an empty toast, and malformed JSON shows nothing.
            final String toastMsg = new JSONObject(json).optString("toastMsg");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(toastMsg);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void jdAutomaticPayReturn() {
        PkLog.d(logTag, "jdAutomaticPayReturn");
        // Sets vipStatus to 2 before the check, then reopens the pay activity with the stored URL
        // and the same fromPageCode, passing true as the last argument this time, and finishes the
        // current one.
        if (context instanceof PayWebActivity) {
            // 直接强行判断是vip
            PumpkinGlobal.getInstance().vipStatus = 2;
            String jumUrl = SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR");
            IntentUtil.INSTANCE.jumpPayActivity(context, jumUrl, ((PayWebActivity) context).fromPageCode, true);
            ((PayWebActivity) context).finish();
        }
    }

    /**
     * 页面是否能滑动到关闭
     *
     * @param tag
     */
    @Override
    @JavascriptInterface
    public void canSlideBack(String tag) {

    }

    @Override
    @JavascriptInterface
    public void mailTo(final String mail) {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "mailTo");

        // Any exception from building or launching the mail intent is caught and logged, so the
        // page gets no error back.
        try {
            IntentUtil.INSTANCE.jumpToSendMail(context, mail);
        } catch (Exception e) {
            e.printStackTrace();
            PkLog.d(logTag, "e:" + e);
        }
    }

    @Override
    @JavascriptInterface
    public void closeThisPage() {
        PkLog.d(logTag, "closeThisPage");
        // Context types are checked before the host. A bottom dialog whose context is one of these
        // activities therefore finishes the activity instead of dismissing the dialog.
        if (context instanceof AboutActivity
                || context instanceof WebViewActivity
                || context instanceof ChatMessageViewActivity
                || context instanceof PayWebActivity
                || context instanceof NewPayRecordActivity
                || context instanceof NewMessageActivity) {
            ((Activity) context).finish();
        } else if (host instanceof ActivityShowBottomDialog) {
            //底部舞台页面点击后 关闭
            ((ActivityShowBottomDialog)host).dismiss();
        }
    }

    @Override
    @JavascriptInterface
    public void openWx() {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "openWx");
        // Asks the WeChat SDK whether WeChat is installed, using the configured app id. When it is
        // missing, a short toast is shown instead of a jump.
        if (WXAPIFactory.createWXAPI(context, Constants.getWeChatAppId(), false).isWXAppInstalled()) {
            IntentUtil.INSTANCE.jumpToWx(context);
        } else {
            Toast.makeText(context, context.getString(R.string.pay_wx_check_noins_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @JavascriptInterface
    public void openSinaBlog(String url) {
        PkLog.d(logTag, "openSinaBlog:" + url);
        if (context == null || (!(context instanceof Activity))) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        // An empty or null url falls back to the address stored under SINA_URL_KEY.
        if (TextUtils.isEmpty(url)) {
            url = SPUtils.getInstance().getString("SINA_URL_KEY");
        }
        IntentUtil.INSTANCE.jumpToWebViewActivity(context, url, null, null, null);
    }

    /**
     * The getters from here on both return and log their value, so each value a page reads also
     * appears in the debug log.
     */
    @Override
    @JavascriptInterface
    public String getChannel() {
        String channel = AppUtil.getChannelNo(context);
        PkLog.d(logTag, "getChannel:" + channel);
        return channel;
    }

    @Override
    @JavascriptInterface
    public String getCid() {
        String cid = AphClientIdManager.getInstance().getClientId();
        PkLog.d(logTag, "getCid:" + cid);
        return cid;
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        String deviceInfo = DeviceUtils.getDeviceInfo();
        PkLog.d(logTag, "getDeviceInfo:" + deviceInfo);
        return deviceInfo;
    }

    @Override
    @JavascriptInterface
    public String getAppVersion() {
        String version = AppUtil.getVersion(context);
        PkLog.d(logTag, "getAppVersion:" + version);
        return version;
    }

    @Override
    @JavascriptInterface
    public String getMarking() {
        String marking = SessionIdManager.getSessionId();
        PkLog.d(logTag, "getMarking:" + marking);
        return marking;
    }

    @Override
    @JavascriptInterface
    public String getPlatform() {
        String platform = String.valueOf(PumpkinParameters.platform);// 直接从常量取值，不做运行时请求
        PkLog.d(logTag, "getPlatform:" + platform);
        return platform;
    }

    @Override
    @JavascriptInterface
    public String getSignature_Nonce() {
        // The nonce comes from ResponseJSUtils and is separate from the nonce field that
        // getSignature_Secret sets for getRefer.
        String signature_Nonce = ResponseJSUtils.setSignatureNonce();
        PkLog.d(logTag, "getSignature_Nonce:" + signature_Nonce);
        return signature_Nonce;
    }

    @Override
    @JavascriptInterface
    public void jumpSystemBrowser(String url) {
        PkLog.d(logTag, "jumpSystemBrowser");
        // No context or url check is made here; both go straight to IntentUtil.
        IntentUtil.INSTANCE.jumpExplorer(context, url);
    }

    @Override
    @JavascriptInterface
    public void jumpOtherApp(String uri) {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "jumpOtherApp:" + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Launched with FLAG_ACTIVITY_NEW_TASK; an empty or null uri returns without doing
        // anything.
        IntentUtil.INSTANCE.jumpToPageWithUriFlags(context, uri, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    @JavascriptInterface
    public void jumpToAppStore(String uri) {
    }


    @Override
    @JavascriptInterface
    public void jumpOtherAppWithoutActTask(String uri) {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "jumpOtherAppWithoutActTask:" + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Scheme-based launch without the new-task flag. Exceptions are caught and printed, unlike
        // in jumpOtherApp.
        try {
            IntentUtil.INSTANCE.jumpToPageWithScheme(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    public void jumpOtherPage(String uri) {
        PkLog.d(logTag, "jumpOtherPage:" + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Routes the uri through a new PumpkinHandleServiceManager; there is no null check on
        // context.
        new PumpkinHandleServiceManager().jumpPage(context, uri);
    }

    @Override
    @JavascriptInterface
    public String getPlatformName() {
        String platformName = "APH";
        PkLog.d(logTag, "getPlatformName" + platformName);
        return platformName;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    @Override
    @JavascriptInterface
    public String getDeviceType() {
        String deviceType = DeviceUtils.getDeviceModel();
        PkLog.d(logTag, "getDeviceType:" + deviceType);
        return deviceType;
    }

    @Override
    @JavascriptInterface
    public int getUserId() {
        // Returns 0 when no UserInfo row is cached, the same default getSignature_Secret signs
        // with.
        int userId = getCachedUserInfo() == null ? 0 : getCachedUserInfo().user_id;
        PkLog.d(logTag, "getUserId:" + userId);
        return userId;
    }

    @Override
    @JavascriptInterface
    public int getVipState() {
        // Reads the global status, including any value of 2 written by aliPayOk, toChangeVip,
        // goIndex or jdAutomaticPayReturn.
        int vipState = PumpkinGlobal.getInstance().vipStatus;
        PkLog.d(logTag, "getVipState:" + vipState);
        return vipState;
    }

    @Override
    @JavascriptInterface
    public String getDeviceUUID() {
        String deviceUUID = UserInfoGlobal.getInstance().getmDeviceId();
        PkLog.d(logTag, "getDeviceUUID:" + deviceUUID);
        return deviceUUID;
    }

    @Override
    @JavascriptInterface
    public void openPayHelper() {

    }

    @Override
    @JavascriptInterface
    public void payHelperResult(int payStatus) {

    }


    @Override
    @JavascriptInterface
    public String getNickName() {
        String result;
        // A name set through setNickname wins. Without one the cached user's nickname is returned,
        // or "" when there is no cached user; for example, with no override and no row, the page
        // gets "".
        if (TextUtils.isEmpty(nickname)) {
            result = getCachedUserInfo() == null ? "" : getCachedUserInfo().user_nickname;
        } else {
            result = nickname;
        }
        PkLog.d(logTag, "getNickName:" + result);
        return result;
    }

    @Override
    @JavascriptInterface
    public void setPrice(String type, String price) {
        PkLog.d(logTag, "setPrice");
        // type is ignored. String.valueOf turns a null price into the text "null".
        PumpkinAppGlobal.getInstance().total_fee = String.valueOf(price);
    }

    @Override
    @JavascriptInterface
    public void setProductDescription(String productDescription) {
        PkLog.d(logTag, "setProductDescription");
        PumpkinAppGlobal.getInstance().productDescription = productDescription;
    }

    @Override
    @JavascriptInterface
    public String getErrorCode() {
        String errorCode = ResponseJSUtils.setErrorCode();
        PkLog.d(logTag, "getErrorCode:" + errorCode);
        return errorCode;
    }

    @Override
    @JavascriptInterface
    public String getOsVersion() {
        String versionName = DeviceUtils.getDeviceVersion(context);
        PkLog.d("VERSION", " getOsVersion = " + versionName);
        return versionName;
    }

    @Override
    @JavascriptInterface
    public String getHosterUserId() {
        // Only a bottom-dialog host supplies an owner channel id; every other host gets "".
        if (host instanceof ActivityShowBottomDialog) {
            return ((ActivityShowBottomDialog) host).getOwnerChannelId();
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String isSupportHdr() {
        // Returns "1" or "0" from the stored IS_SUPPORT_HDR flag, which defaults to false, giving
        // "0".
        String result = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR", false) ? "1" : "0";
        PkLog.d(logTag, "isSupportHdr:" + result);
        return result;
    }

    @JavascriptInterface
    public void isSwitchLandscape(String isLandscape) {
        PkLog.d(logTag, "isSwitchLandscape:" + isLandscape);
        // The context is cast to Activity without a check. "0" requests landscape and "1" requests
        // portrait; any other value is only logged.
        Activity activity = (Activity) context;
        if ("0".equals(isLandscape)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("1".equals(isLandscape)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            PkLog.d(logTag, "Invalid isLandscape value: " + isLandscape);
        }
    }

    /**
     * 获取白名单用户信息
     *
     * @return
     */
    @Override
    @JavascriptInterface
    public String getBeautifulSnowUser() {
        // Returns the stored user as JSON immediately and also starts a network refresh, so the
        // value returned is the user as it was before the refresh. A successful refresh replaces
        // the stored user and, on an ordinary page, pushes it to the page's updateDataCallBack.
        // isFromBlack skips the refresh entirely.
        PkLog.d(logTag, "getBeautifulSnowUser()");
        if (webView == null) {
            PkLog.d(logTag, "------------请留意是否使用正确的构造方法---------");
        }

        if (isFromBlack) {
            return getGson().toJson(LoginUserManager.getInstance().getUserInfo());
        }

        // The global isOverseas flag picks which user endpoint to call; both callbacks handle a
        // result the same way.
        if (PumpkinGlobal.getInstance().isOverseas) {
            RequestManager.get_international_user(new ObserverCallback<UserResult>("InternationalPayTipActivity") {
                @Override
                public void onSuccess(UserResult userResult) {
                    if (userResult == null || userResult.content == null)
                        return;
                    LoginUserManager.getInstance().setUserInfo(userResult.content);
                    if (webView != null) {
                        PkLog.d(logTag, "user_vip_end_date = " + userResult.content.user_vip_end_date);
                        if (isOrdinaryPage(context)) {
                            // evaluateJavascript exists from API 19 (KITKAT) on; older versions
                            // fall back to loadUrl and get no result callback.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The user is serialised twice. The inner toJson yields JSON text,
                                // and the outer one wraps it as a quoted string literal, so
                                // {"a":1} arrives in updateDataCallBack as the string "{\"a\":1}",
                                // not as an object.
                                webView.evaluateJavascript("javascript:updateDataCallBack(" + getGson().toJson(getGson().toJson(userResult.content)) + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        PkLog.d(logTag, "onReceiveValue value = " + s);
                                    }
                                });
                            } else {
                                webView.loadUrl("javascript:updateDataCallBack(" + getGson().toJson(getGson().toJson(userResult.content)) + ")");
                            }
                        }
                    }

                }

                @Override
                public void onFailed(String reason) {
                }

                @Override
                public void onNetError(String error) {
                    super.onNetError(error);
                }
            });
        } else {
            // Same handling as the international branch: null results are dropped, and onFailed
            // does nothing.
            RequestManager.user(new ObserverCallback<UserResult>() {
                @Override
                public void onSuccess(UserResult userResult) {
                    if (userResult == null || userResult.content == null)
                        return;
                    LoginUserManager.getInstance().setUserInfo(userResult.content);
                    if (webView != null) {
                        PkLog.d(logTag, "user_vip_end_date = " + userResult.content.user_vip_end_date);

                        if (isOrdinaryPage(context)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.evaluateJavascript("javascript:updateDataCallBack(" + getGson().toJson(getGson().toJson(userResult.content)) + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        PkLog.d(logTag, "onReceiveValue value = " + s);
                                    }
                                });
                            } else {
                                webView.loadUrl("javascript:updateDataCallBack(" + getGson().toJson(getGson().toJson(userResult.content)) + ")");
                            }
                        }
                    }

                }

                @Override
                public void onFailed(String reason) {
                }

                @Override
                public void onNetError(String error) {
                    super.onNetError(error);
                }
            });
        }
        return getGson().toJson(LoginUserManager.getInstance().getUserInfo());
    }

    /**
     * Lazily creates one Gson instance for this object; it is not guarded for use from several
     * threads at once.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    @JavascriptInterface
    public String getInstallation(String scheme_str) {
        PkLog.d(logTag, "getInstallation");
        // Only schemes starting with alipay or wechat are checked. Any other scheme reports "1"
        // without a check, and a null argument throws.
        if (scheme_str.startsWith("alipay")) {
            if (StartOtherAppManager.isAliPayInstalled(PumpkinApplication.getInstance())) {
                PkLog.d(logTag, "ali pay is installed");
                return "1";
            } else {
                PkLog.d(logTag, "ali pay is not installed");
                return "0";
            }
        } else if (scheme_str.startsWith("wechat")) {
            if (StartOtherAppManager.isWeixinAvilible(PumpkinApplication.getInstance())) {
                PkLog.d(logTag, "wechat is installed");
                return "1";
            } else {
                PkLog.d(logTag, "wechat is not installed");
                return "0";
            }
        } else {
            return "1";
        }
    }

    @Override
    @JavascriptInterface
    public void setFullScreen(final int mIsFullScreen) {
        PkLog.d(logTag, "---setFullScreen  isFullScreen--->" + mIsFullScreen);
        if (context instanceof RootActivity) {
            ((RootActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 1 hides the navigation bar and any other value shows it; this runs only when
                    // the context is a RootActivity.
                    if (mIsFullScreen == 1) {
                        ((RootActivity) context).hideNavigationBar();

                    } else {
                        ((RootActivity) context).showNavigationBar();
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public String isInstallAliPayApp() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return "false";
        }
        PkLog.d(logTag, "isInstallAliPayApp");
        // Returns the text "true" or "false", not "1" or "0" as getInstallation and
        // isInstallOtherApp do.
        if (AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone")) {//输入支付宝的包名
            PkLog.d(logTag, "isInstallAliPayApp result:true");
            return "true";
        } else {
            PkLog.d(logTag, "isInstallAliPayApp result:false");
            return "false";
        }
    }

    @Override
    @JavascriptInterface
    public String isInstallWeChatApp() {
        if (context == null) {
            PkLog.d(logTag, "请检查当前的context是否是 PayWebActivity");
            return "false";
        }
        PkLog.d(logTag, "isInstallWeChatApp");
        // Outside a PayWebActivity this returns null. Inside one, a missing WeChat app also shows
        // a toast before "false" is returned.
        if (context instanceof PayWebActivity) {
            if (WXAPIFactory.createWXAPI(context, Constants.getWeChatAppId(), false).isWXAppInstalled()) {
                PkLog.d(logTag, "isInstallWeChatApp result:true");
                return "true";
            } else {
                PkLog.d(logTag, "isInstallWeChatApp result:false");
                ToastUtil.showToast(context.getString(R.string.pay_wx_check_noins_failed), 2000);
                return "false";
            }
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public String isInstallOtherApp(String otherAppPackpage) {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return "";
        }
        // Returns "1" or "0", or "" when the context is null.
        String result = StartOtherAppManager.isTargetAppInstalled(context, otherAppPackpage) ? "1" : "0";
        PkLog.d(logTag, "isInstallOtherApp:" + result);
        return result;
    }

    @Override
    @JavascriptInterface
    public int showNavBackBtn() {
        return 0;
    }

    @Override
    @JavascriptInterface
    public String getP2pToid() {
        PkLog.d(logTag, "getP2pToid");
        // Both getters return the NewMessageActivity's field, and null for any other context.
        if (context instanceof NewMessageActivity) {
            return ((NewMessageActivity) context).toId;
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public String getTerminalCode() {
        PkLog.d(logTag, "getTerminalCode");
        if (context instanceof NewMessageActivity) {
            return ((NewMessageActivity) context).terminalCode;
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void showRedBag(String isShow) {

    }

    @Override
    @JavascriptInterface
    public void clearUser() {

    }

    @Override
    @JavascriptInterface
    public void writenOffAccount() {
        PkLog.d(logTag, "writenOffAccount");
    }

    @Override
    @JavascriptInterface
    public void achivePageClick(String terminal_code, String jump_json) {
        PkLog.d(logTag, "---achivePageClick  terminal_code--->" + terminal_code + "    jump_json--->" + jump_json);
        // For a NewMessageActivity the detail-view source is set to "-70" before the jump, so the
        // jump carries that source. The jump itself runs on the UI thread.
        if (context instanceof NewMessageActivity)
            CodeJumpUtils.INSTANCE.setDetaileViewSource("-70");
        if (context != null && (context instanceof Activity))
            ((Activity) context).runOnUiThread(() -> jumpToPage(terminal_code, jump_json));
    }

    /**
     * 跳转
     *
     * @param terminal_code
     * @param jump_json
     */
    private static void jumpToPage(String terminal_code, String jump_json) {
        // The third argument to jumpActivity is always 1 from this path.
        CodeJumpUtils.INSTANCE.jumpActivity(terminal_code, jump_json, 1);
    }

    @Override
    @JavascriptInterface
    public void contactCustomer(int type) {
        PkLog.d(logTag, "contactCustomer");
        // type is ignored; the same aboutMe(false) call as toAbout, without the R2 log.
        if (context instanceof PumpkinBaseActivity) {
            ((PumpkinBaseActivity) context).aboutMe(false);
        }
    }

    @Override
    @JavascriptInterface
    public void downloadImage(final String imgUrl) {
        // Needs a PumpkinBaseActivity context. The progress dialog is shown before the load, and
        // onLoadFailed dismisses it.
        if (context == null || (!(context instanceof PumpkinBaseActivity))) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context),或者检查当前mContext是否是PumpkinBaseActivity");
            return;
        }
        PkLog.d(logTag, "downloadImage:" + imgUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showToast("错误的图片地址", 2000);
            return;
        }

        ((PumpkinBaseActivity) context).showProgressDialog(context);
        ((PumpkinBaseActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Glide's into must be called on the main thread, hence runOnUiThread.
                Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The file name uses the current time in milliseconds; for example, 12345
                        // gives "JPEG_down12345.jpg". The image is saved as JPEG into the system
                        // DCIM path, and the save callback's result is ignored.
                        String name = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                        StoragePublicAlbumUtil.saveToSysPictures(context, resource, name, ConstantsFile.PATH_SYS_DCIM, "image/jpeg",
                                Bitmap.CompressFormat.JPEG, (success, uri) -> null);
                        // Chat and message activities are also handed the bitmap through their own
                        // saveImage.
                        if (context instanceof ChatMessageViewActivity) {
                            ((ChatMessageViewActivity) context).saveImage(resource);
                        } else if (context instanceof NewMessageActivity) {
                            ((NewMessageActivity) context).saveImage(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ((PumpkinBaseActivity) context).dismissProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    @JavascriptInterface
    public void saveImageToLocal(String base64, String name) {
        // isSaving drops a call that arrives while another save is pending. The flag is set before
        // the work is posted.
        if (isSaving) {
            return;
        }
        isSaving = true;
        if (context instanceof FragmentActivity) {
            // Both steps run on this object's handler. The reset is queued 500 ms later, so calls
            // made within that window after a save starts are dropped, whatever the result.
            handler.post(() -> requestStorageAndSave(context, name, base64));
            handler.postDelayed(() -> resetSaving(), 500);
        }
    }

    private void requestStorageAndSave(Context context, String name, String base64) {
        // Asks for WRITE_EXTERNAL_STORAGE through RxPermissions; the granted flag goes to
        // onStoragePermissionResult.
        new RxPermissions((FragmentActivity) context).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> onStoragePermissionResult(name, base64, context, granted));
    }

    private void resetSaving() {
        isSaving = false;
    }

    /**
     * 保存完成后通知系统扫描该文件
     */
    private Unit onImageSaved(Context context, File file) {
        // Clears isSaving and broadcasts a media scan for the saved file, so gallery apps can list
        // it. Returns null because the Kotlin callback expects Unit.
        isSaving = false;
        if (file != null && file.exists()) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
        return null;
    }

    private void onStoragePermissionResult(String name, String base64, Context context, Boolean granted) throws Exception {
        // A name without a dot gets ".png", so "poster" becomes "poster.png" while "a.jpg" is
        // kept. The target folder is the external storage root followed by DCIM/Camera. A denied
        // permission shows a toast and clears isSaving.
        if (granted) {
            if (!name.contains(".")) {
                name = name + ".png";
            }
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            String separator = File.separator;
            String dir = root + separator + Environment.DIRECTORY_DCIM + separator + "Camera";
            // The name must resolve inside the Camera folder. A rejected name clears isSaving and
            // nothing is written.
            if (!isInsideDir(dir, name)) {
                PkLog.d(logTag, "saveImageToLocal invalid name:" + name);
                isSaving = false;
                return;
            }
            Bitmap bitmap = BitmapUtil.base64ToBitmap(base64);
            if (!TextUtils.isEmpty(dir)) {
                BitmapUtils.saveBitmapToFile(bitmap, name, dir, true, file -> onImageSaved(context, file));
            }
        } else {
            ToastUtil.showToast("请给予存储权限");
            isSaving = false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. With dir ending in DCIM/Camera, "x.png"
     * resolves to Camera/x.png and passes, while "../x.png" resolves to DCIM/x.png and fails. The
     * added separator stops a sibling such as Camera2/x.png from passing the prefix test.
     */
    private static boolean isInsideDir(String dir, String name) throws java.io.IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(base, name).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    @Override
    @JavascriptInterface
    public void msgJSInterface(String paramsJsonStr) {
        PkLog.d(logTag, "msgJSInterface");
        // A null entity, or a message type "0" from MessageRouterProtocolParser, is reported as an
        // error to the activity's disposeListener. Any other type is forwarded with the entity's
        // params JSON. Only NewMessageActivity and ChatMessageViewActivity contexts receive either
        // call.
        MessageEntity entity = getGson().fromJson(paramsJsonStr, MessageEntity.class);
        if (entity == null) {
            if (context instanceof NewMessageActivity) {
                ((NewMessageActivity) context).disposeListener.onError();
            } else if (context instanceof ChatMessageViewActivity) {
                ((ChatMessageViewActivity) context).disposeListener.onError();
            }
            return;
        }
        MessageRouterProtocolParser router = new MessageRouterProtocolParser();
        String type = router.parseMessageType(entity.getMsgType());
        if (type.equals("0")) {
            if (context instanceof NewMessageActivity) {
                ((NewMessageActivity) context).disposeListener.onError();
            } else if (context instanceof ChatMessageViewActivity) {
                ((ChatMessageViewActivity) context).disposeListener.onError();
            }
        } else {
            if (context instanceof NewMessageActivity) {
                ((NewMessageActivity) context).disposeListener.onResponse(type, entity.getParamsJsonStr());
            } else if (context instanceof ChatMessageViewActivity) {
                ((ChatMessageViewActivity) context).disposeListener.onResponse(type, entity.getParamsJsonStr());
            }
        }
    }

    @Override
    @JavascriptInterface
    public void showTabbar(String isShow) {

    }

    @Override
    @JavascriptInterface
    public void hideStatusBar(String isShow) {

    }

    @Override
    public void showShareWindow(String title, String content, String thumbUrl, String shareWillOpenUrl, String type) {

    }

    @Override
    @JavascriptInterface
    public void submitSuccess() {
        if (context == null) {
            PkLog.d(logTag, "检查构造方法：WebViewJavascriptInterface(Context)");
            return;
        }
        PkLog.d(logTag, "submitSuccess");
        // Sets user_is_first_start to 1 on the logged-in user, updates LoginUserManager, then
        // saves to LitePal by updating the row whose user_id matches, or inserting one if none
        // matches. After that it opens the main activity and finishes this one if it is an
        // Activity.
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        userInfo.user_is_first_start = 1;
        LoginUserManager.getInstance().setUserInfo(userInfo);
        userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));
        IntentUtil.INSTANCE.jumpMainActivity(context);
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    @Override
    @JavascriptInterface
    public String isAppUrlInstance(String jsonAppUrl) {
        return null;
    }

    @Override
    @JavascriptInterface
    public void onH5NavBack() {
    }


    @Override
    @JavascriptInterface
    public String comeFromPageid() {
        return null;
    }

    @Override
    @JavascriptInterface
    public void dealErrorCode(String errorJson) {
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    @JavascriptInterface
    public void clickLoverFriendHeadBg(String type, String friend_user_id) {

        PkLog.d(logTag, "---clickLoverFriendHeadBg  type--->" + type + "    friend_user_id--->" + friend_user_id);
        // Only type "0" acts, checking the friends hall for the current global user id;
        // friend_user_id is only logged.
        if (TextUtils.equals("0", type))
            LoverFriendsCheckManager.Companion.get().checkFriendsHall(String.valueOf(UserInfoGlobal.getInstance().getUserId()), false);
    }

    @Override
    @JavascriptInterface
    public void joinLoverFriendHall(String json) {

        PkLog.d(logTag, "---joinLoverFriendHall  json--->" + json);
        try {
            // Posts user_id, channel_id and friend_user_id from the page's JSON. Only a result
            // with status true and a non-empty channel id opens that channel, with source "-153".
            // Parse errors are caught and printed.
            HashMap<String, Object> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            String channel_id = jsonObject.optString("channel_id");
            params.put("user_id", jsonObject.optString("user_id"));
            params.put("channel_id", channel_id);
            params.put("friend_user_id", jsonObject.optString("friend_user_id"));
            HttpUtilForRetrofitKt.getApiServiceInstance().join_lover_channel(params).enqueue(new BaseRetrofitCallBack<LoverFriendsPostJoinEntity>() {
                @Override
                public void onSuccess(@NotNull Call<LoverFriendsPostJoinEntity> call, @NotNull Response<LoverFriendsPostJoinEntity> response, LoverFriendsPostJoinEntity result) {
                    boolean isCreateCondition = result.isStatus();
                    String channelId = result.getChannel_id();

                    if (isCreateCondition && channelId != null && !channelId.equals("")) {
                        // The log is split across two arguments. For user 5, friend 7 and channel
                        // c, it writes "LF1|5|" and "7|c".
                        VCLogGlobal.getInstance().setActionLog("LF1|" + jsonObject.optString("user_id") + "|", jsonObject.optString("friend_user_id") + "|" + channel_id);
                        IntentUtil.INSTANCE.jumpToLoverFriendActivity(context, channelId, "-153");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //当前页为message页面 点击chat tab
    @Override
    @JavascriptInterface
    public void clickMessageTab(int index) {
        PkLog.d(logTag, "---clickMessageTab  index--->" + index);
        // Only index 1 in a NewMessageActivity sets the global chat flag. Other indexes, or other
        // contexts, leave it unchanged.
        if (context instanceof NewMessageActivity) {
            if (index == 1) //index 1是chat界面
                Constants.IS_INTO_CHAT = true;
        }
    }

    /**
     * Returns false for chat, message and about activities, so getBeautifulSnowUser never pushes
     * updateDataCallBack into those pages.
     */
    private boolean isOrdinaryPage(Context context) {
        boolean target = false;
        if (!(context instanceof ChatMessageViewActivity)
                && !(context instanceof NewMessageActivity)
                && !(context instanceof AboutActivity)) {
            target = true;
        }
        return target;
    }

    @JavascriptInterface
    @Override
    public void isHiddenNav(final String data) {
        PkLog.d(logTag, "isHiddenNav");
        if (context != null
                && (context instanceof WebViewActivity
                || context instanceof ChatMessageViewActivity
                || context instanceof NewMessageActivity
                || context instanceof AboutActivity
                || context instanceof NewPayRecordActivity)) {
            try {
                PkLog.d(logTag, "---isHiddenNav--->" + data);
                // The JSON is parsed on the bridge thread, and the result is applied on the UI
                // thread. Parse errors are caught and printed, so nothing changes.
                final HiddenNavBean hiddenNavBean = GsonInstance.getGson().fromJson(data, HiddenNavBean.class);
                ((Activity) context).runOnUiThread(() -> applyHiddenNav(hiddenNavBean));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏toolbar
     *
     * @param hiddenNavBean
     */
    private void applyHiddenNav(HiddenNavBean hiddenNavBean) {
        // An isHiddenNav of 1 hides the toolbar or title bar, and any other value shows it. Each
        // activity type exposes its own setter or view.
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).setToolBarVisibility(hiddenNavBean.getIsHiddenNav() == 1 ? false : true);
        } else if (context instanceof ChatMessageViewActivity) {
            ((ChatMessageViewActivity) context).rlTitle.setVisibility(hiddenNavBean.getIsHiddenNav() == 1 ? View.GONE : View.VISIBLE);
        } else if (context instanceof NewMessageActivity) {
            ((NewMessageActivity) context).messagesView.setNavStatus(hiddenNavBean.getIsHiddenNav() == 1 ? false : true);
        } else if (context instanceof AboutActivity) {
            ((AboutActivity) context).setToolBarVisibility(hiddenNavBean.getIsHiddenNav() == 1 ? false : true);
        } else if (context instanceof NewPayRecordActivity) {
            ((NewPayRecordActivity) context).setToolBarVisibility(hiddenNavBean.getIsHiddenNav() == 1 ? false : true);
        }
    }

    /**
     * 根据传入的比例设置弹窗高度
     *
     * @param data
     */
    @JavascriptInterface
    public void webViewShowHeight(String data) {
        // Reads showHeightAlpha as a float, so {"showHeightAlpha":0.6} passes 0.6 to
        // setDialogHeight. A missing key or bad JSON throws inside the try and is only logged.
        if (host instanceof ActivityShowBottomDialog) {
            try {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                float height = jsonObject.get("showHeightAlpha").getAsFloat();
                PkLog.d("nihao_screen", "      heightPercent    :   " + data);
                ((ActivityShowBottomDialog) host).setDialogHeight(height);
            } catch (Exception e) {
                PkLog.d("nihao_screen", "---webViewShowHeight Exception--->" + e.toString());
            }
        }
    }

    /**
     * 跳转微信支付
     *
     * @param out_trade_num 商户订单号
     * @param total_fee     商品总金额
     * @param notify_url    服务器通知地址
     */
    private void startWeChatPayForWebView(String out_trade_num,
                                          String total_fee, String notify_url) {
        // Called from the WebViewActivity's handler. No isPay flag or wxOrderType is set on this
        // path.
        if (!((WebViewActivity) context).isFinishing()) {
            ((WebViewActivity) context).showProgressDialog(context);
        }
        WeChatPayTask wxPayTask = new WeChatPayTask(((WebViewActivity) context));
        wxPayTask.execute(out_trade_num, total_fee, notify_url);
    }


    /**
     * 支付界面跳转微信支付
     *
     * @param out_trade_num 商户订单号
     * @param total_fee     商品总金额
     * @param notify_url    服务器通知地址
     */
    private void startWeChatPayForPayWeb(String out_trade_num, String total_fee,
                                         String notify_url) {
        // Called from the PayWebActivity's handler. isPay and wxOrderType 0 are set before the
        // task starts, as in wxpay.
        if (!((PayWebActivity) context).isFinishing()) {
            ((PayWebActivity) context).showProgressDialog(context);
        }
        //添加微信支付标志位
        PayWebActivity.isPay = true;
        PumpkinGlobal.getInstance().wxOrderType = 0;
        WeChatPayTask wxPayTask = new WeChatPayTask(((PayWebActivity) context));
        wxPayTask.execute(out_trade_num, total_fee, notify_url);
    }

    /**
     * 退出登陆，重新走一键登录
     *
     * @param context
     */
    private static void logoutAndOneKeyLogin(Context context) {
        // Dismisses the shared dialog first, then starts one-key login. When that finishes, every
        // activity except MultifunctionActivity is stopped.
        DialogUtils.getInstance(context).dismiss();
        OneKeyLoginUtil.INSTANCE.oneKeyLogin(() -> stopAllActivitiesExceptMultifunction());
    }

    private static void stopAllActivitiesExceptMultifunction() {
        BaseApplication.StopAllActivityBesideThis("MultifunctionActivity");
    }


}
