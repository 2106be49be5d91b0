/*
 * Receives callbacks from the WeChat SDK. The activity builds an IWXAPI from an app id stored in
 * SPUtils and hands each incoming intent to it, and the SDK then calls onReq or onResp here. onReq
 * turns the URL-encoded JSON extra of a shown message into an in-app jump: a direct jump, a jump
 * deferred through the splash screen, or the main screen, depending on mode and login state.
 * onResp passes a send-message result to ShareResultHandler. Both callbacks finish the activity in
 * a finally block, so it closes after handling.
 */
package cn.belrafen.cinema.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.alipush.AliExtBean;
import cn.belrafen.cinema.entity.alipush.AliExtNewBean;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.utils.CodeJumpUtils;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager;
import cn.belrafen.cinema.utils.share.ShareResultHandler;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 微信登陆分享等回调，Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivityTag";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi must be set here, because onNewIntent uses it without a null check.
        wxApi = WXAPIFactory.createWXAPI(this, SPUtils.getInstance().getString("pumpkin://wx_common_app_id"), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, not the
        // launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // The finally block closes the activity on every branch, even when an exception escapes
        // the inner catch.
        try {
            String result = null;
            switch (req.getType()) {
                case 4: // 微信展示消息请求
                    // The WeChat start-up is recorded before the message is read, so it is logged
                    // even when the message is null or fails to parse.
                    PumpkinGlobal.getInstance().setStartUpLog(PumpkinGlobal.STARTUP_KIND.WE_XIN, "", "");
                    UserInfoGlobal.getInstance().setWechatStart(true);
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    WXMediaMessage wxMsg = showReq.message;
                    if (wxMsg != null) {
                        try {
                            String exitInfo = wxMsg.messageExt;

                            PkLog.d(TAG, "exitInfo   :   " + exitInfo);
                            // A null or empty extra skips parsing and simply opens the main
                            // screen.
                            if (exitInfo != null && !exitInfo.isEmpty()) {
                                result = URLDecoder.decode(exitInfo, "UTF-8");//拿到微信的分享内容
                                PkLog.d(TAG, "result   :   " + result);

                                // optString returns "" for a missing key, so code and value may
                                // both be empty strings.
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.optString("terminal_code");
                                String value = jsonObject.optString("resource_value");
                                // Outside stand mode nothing happens after parsing, and the
                                // activity just finishes.
                                if (ModeManager.Companion.getInstance().isStandMode()) {
                                    PkLog.d(TAG, "---标准模式，执行跳转--->");

                                    // getUserInfo is null-checked first, so isUserRenew is only
                                    // called on a real object. Only logged-in users whose
                                    // isUserRenew() is false jump at once; every other user takes
                                    // the splash route.
                                    if (LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().userIsLogin() && !LoginUserManager.getInstance().getUserInfo().isUserRenew()) {
                                        PkLog.d(TAG, "---登录并且在期   terminal_code --->" + code + "    resource_value  --->" + value);
                                        // For "77", value is itself parsed as JSON. If it is not
                                        // valid JSON, the catch below logs the error and no jump
                                        // is made. A missing is_svip_movie flag reads as false and
                                        // is treated as an ordinary film.
                                        if (code.equals("77")) {  //影评
                                            //拿到内容  是否是 svip
                                            JSONObject json = new JSONObject(value);
                                            boolean isVip = json.optBoolean("is_svip_movie");
                                            if (isVip) {  //是svip影片  看看用户是不是SVIP用户
                                                // 走到这里 用户是登录了  而且还不是过期用户
                                                UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                                                if (userInfo != null && TextUtils.equals(userInfo.user_vip_type, Constants.USER_TYPE_SVIP)) {
                                                    //如果是SVIP用户 跳转
                                                    PkLog.d(TAG, "---svip 跳转 svip--->");
                                                    CodeJumpUtils.INSTANCE.jumpActivity(code, value);
                                                } else {
                                                    PkLog.d(TAG, "---svip影片   普通vip   不跳转 --->");
                                                }
                                            } else {//是普通的影片 可以直接跳转
                                                PkLog.d(TAG, "---普通影片，正常跳转--->");
                                                CodeJumpUtils.INSTANCE.jumpActivity(code, value);
                                            }
                                        } else if (!code.equals("")) {
                                            PkLog.d(TAG, "---不是影评，正常跳转--->");
                                            //可以的话  就走不同的跳转
                                            CodeJumpUtils.INSTANCE.jumpActivity(code, value);
                                        }
                                    } else {
                                        //未登录的用户，或者过期的用户 跳转到 闪屏页，然后进首页。
                                        PkLog.d(TAG, "---未登录 或者 过期--->");
                                        // The code and value pair is stored in ModuleJumpManager
                                        // before the splash screen is opened, so it is already in
                                        // place when that activity starts.
                                        AliExtNewBean aliExtNewBean = new AliExtNewBean(code, value);
                                        AliExtBean infoEntity = new AliExtBean();
                                        infoEntity.setModuleJumpNewEntity(aliExtNewBean);
                                        ModuleJumpManager.INSTANCE.setModuleJumpEntity(infoEntity);

                                        IntentUtil.INSTANCE.jumpSplashActivity(WXEntryActivity.this, null, true);
                                    }
                                }
                            } else {
                                //就直接进入首页
                                IntentUtil.INSTANCE.jumpMainActivity(WXEntryActivity.this);
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            // Decoding and JSON errors are only logged, and no navigation happens.
                            e.printStackTrace();
                            PkLog.d(TAG, "UnsupportedEncodingException  or   JSONException     :   " + e.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        } finally {
            finish();
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {

        // Logs every response before it is filtered.
        PkLog.i("WEIXIN", "resp.errStr111:" + resp.errStr + " " + "resp.errStr:" + resp.errStr + " " + "resp.openId:" + resp.openId + " "
                + "resp.transaction:" + resp.transaction + " " + "resp.checkArgs:" + resp.checkArgs() + " "
                + "resp.getType:" + resp.getType() + " " + "resp.errCode:" + resp.errCode);

        try {
            // Only send-message responses of type 2 reach ShareResultHandler. Other responses only
            // close the activity.
            if (resp instanceof SendMessageToWX.Resp) {
                // 2: 发送消息到微信的响应
                if (resp.getType() == 2) {
                    switch (resp.errCode) {
                        // ERR_OK maps to onResult and ERR_USER_CANCEL maps to onCancel. Every
                        // other error code, such as a denied auth, goes to onError with that code.
                        case BaseResp.ErrCode.ERR_OK:
                            ShareResultHandler.INSTANCE.onResult();
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            ShareResultHandler.INSTANCE.onCancel();
                            break;
                        default:
                            ShareResultHandler.INSTANCE.onError(resp.errCode);
                            break;
                    }
                }
            }
        } finally {
            finish();
        }
    }
}
