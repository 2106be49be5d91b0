/*
 * Receives WeChat Pay results and routes them by the shared PumpkinGlobal.wxOrderType. On success
 * or failure, each order type becomes some mix of toasts, EventBus MessageEvents, a local
 * broadcast, or the pay-success web page, and some types also set the global vipStatus to 2. Type
 * 2 is handled separately after the main success/failure chain. A Handler built with the activity
 * answers message 1000 by choosing a pay page or the main screen from overseas and renewal flags.
 * onDestroy clears its pending messages.
 */
package cn.belrafen.cinema.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.web.InternationalPayTipActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belrafen.vcinemalibrary.base.RootActivity;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends RootActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivityTag";

    private IWXAPI wxApi;

    /**
     * Subscribers tell these events apart only by the code string; the attached object is always
     * 0.
     */
    private void postPayStatusEvent(String code) {
        MessageEvent event = new MessageEvent(code);
        event.setObject(0);
        EventBus.getDefault().post(event);
    }

    private void startPaySuccessPage() {
        // Runs before onResp sets vipStatus to 2, so tmpVipStatus keeps the status from before the
        // payment.
        PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;

        PkLog.d(TAG, "PumpkinGlobal.getInstance().tmpVipStatus " + PumpkinGlobal.tmpVipStatus);

        // The common log is written only when the status actually changes, so a second success
        // while already at 2 logs nothing.
        if (PumpkinGlobal.getInstance().vipStatus != 2) {
            PumpkinGlobal.getInstance().vipStatus = 2;
            PumpkinGlobal.getInstance().setCommonLog(this, 2,
                    LoginUserManager.getInstance().getUserInfo().user_phone_noscreat);
        }


        // Reports the pay-source code saved under PAY_FROM_CODE with action "P1".
        String buyPayWay = SPUtils.getInstance().getString("PAY_FROM_CODE");
        VCLogGlobal.getInstance().setActionLog("P1", buyPayWay);//支付成功

        // Persists PAY_OK so the flag outlives this activity.
        SPUtils.getInstance().saveBoolean("PAY_OK", true);

        // The WebView is taken only when the current activity is one of the two pay pages;
        // otherwise null is passed on.
        WebView beforePay = null;
        if (PumpkinGlobal.getInstance().mActivity instanceof InternationalPayTipActivity) {
            beforePay = ((InternationalPayTipActivity) (PumpkinGlobal.getInstance().mActivity)).getWebView();
        } else if (PumpkinGlobal.getInstance().mActivity instanceof PayWebActivity) {
            beforePay = ((PayWebActivity) (PumpkinGlobal.getInstance().mActivity)).getWebView();
        }
        PumpkinAppGlobal.getInstance().startActivityPaySuccessWeb(this, beforePay);
    }

    /**
     * Finishes right after broadcasting; onResp calls finish again later on the same path.
     */
    private void sendVodSuccessBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("vod_success_by_wx"));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shown while the SDK delivers the pay result.
        setContentView(R.layout.pay_result);

        // Uses a different SPUtils key from WXEntryActivity, and registers the app before
        // handleIntent dispatches the response.
        String wx_appId = SPUtils.getInstance().getString("pumpkin://wx_app_id");
        wxApi = WXAPIFactory.createWXAPI(this, wx_appId);
        wxApi.registerApp(wx_appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including 1000, so none runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; nothing is dispatched from here.
        PkLog.i(TAG, "req.checkArgs():" + req.checkArgs());
        PkLog.i(TAG, "req.openId:" + req.openId);
        PkLog.i(TAG, "req.openId:" + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            if (resp instanceof PayResp) {
                PkLog.i(TAG, "resp.openId:" + resp.openId);
                PayResp payResp = (PayResp) resp;
                PkLog.i(TAG, "resp.extData:" + payResp.extData);
                PkLog.i(TAG, "resp.prepayId:" + payResp.prepayId);
                PkLog.i(TAG, "resp.returnKey:" + payResp.returnKey);
                PkLog.i(TAG, "resp.transaction:" + resp.transaction);

                PkLog.i(TAG, "resp.transaction:" + resp.transaction + " " + resp.openId);
                String orderId = "";
                // The order id is the text before the first underscore. For example, "A123_x"
                // gives "A123", and an extData with no underscore is used whole.
                if (payResp.extData != null && !"".equals(payResp.extData)) {
                    PkLog.d(TAG, "(PayResp) resp).extData = " + payResp.extData);
                    String[] extDataArray = payResp.extData.split("_");
                    orderId = extDataArray[0];
                }

                PkLog.i(TAG, "resp.errStr:" + resp.errStr + " " + "resp.errStr:" + resp.errStr + " " + "resp.openId:"
                        + resp.openId + " " + "resp.transaction:" + resp.transaction + " " + "resp.checkArgs:"
                        + resp.checkArgs() + " " + "resp.getType:" + resp.getType() + " " + "resp.errCode:"
                        + resp.errCode);

                // Success needs checkArgs, type 5 and ERR_OK together. A user cancel or any other
                // error code takes the else branch.
                if (resp.checkArgs() && resp.getType() == 5
                        && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // Type 0: isLoadVipRenewal is set before the success page starts, and
                    // vipStatus is set to 2 only after startPaySuccessPage has saved the old
                    // value.
                    if (PumpkinGlobal.getInstance().wxOrderType == 0) {
                        ToastUtil.showToast(R.string.pay_success,
                                2000);
                        MainActivity.isLoadVipRenewal = true;
                        startPaySuccessPage();
                        PumpkinGlobal.getInstance().vipStatus = 2;

                    } else if (PumpkinGlobal.getInstance().wxOrderType == 1) {
                        // 1: 微信点播支付成功
                        ToastUtil.showToast(R.string.pay_success,
                                2000);
                        // Type 1: on-demand success is announced by local broadcast rather than
                        // EventBus.
                        sendVodSuccessBroadcast();
                        PumpkinGlobal.getInstance().vipStatus = 2;
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 3) {
                        postPayStatusEvent("play_helper_success");
                        PumpkinGlobal.getInstance().vipStatus = 2;
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 4) {
                        //如果是h5支付 post出去
                        MessageEvent messageEvent = new MessageEvent("webview_wx_pay_result");
                        messageEvent.setObject(true);//是否成功
                        EventBus.getDefault().post(messageEvent);
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 5) {
                        //支付成功
                        ToastUtil.showToast(R.string.pay_success, 2000);
                        postPayStatusEvent("CLOUD_DISK_UPDATE_SPACE_PAY_SUCCESS");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 6) {
                        //打赏成功
                        ToastUtil.showToast(R.string.pay_success, 2000);
                        postPayStatusEvent("CLOUD_DISK_REWARD_PAY_SUCCESS");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 7) {
                        //解锁成功
                        ToastUtil.showToast(R.string.price_success, 2000);
                        postPayStatusEvent("CLOUD_DISK_UNLOAD_PAY_SUCCESS");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 8) {
                        ToastUtil.showToast(R.string.pay_success, 2000);
                        // Type 8 success carries two keys, in object and object2.
                        MessageEvent messageEvent = new MessageEvent("COOL_DRAMA_PAY_SUCCESS");
                        messageEvent.setObject(Constants.DRAMA_KEY);
                        messageEvent.setObject2(Constants.DRAMA_TOP_KEY);
                        EventBus.getDefault().post(messageEvent);
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 9) {
                        //免广告支付成功
                        postPayStatusEvent("FREE_WX_PAY_SUCCESS");
                    }
                } else {
                    // Types with no branch of their own here (0, 1, 2, 9 and any other value) only
                    // get the generic failure toast.
                    if (PumpkinGlobal.getInstance().wxOrderType == 3) {
                        postPayStatusEvent("play_helper_failure");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 4) {
                        //如果是h5支付 post出去
                        MessageEvent messageEvent = new MessageEvent("webview_wx_pay_result");
                        messageEvent.setObject(false);//是否成功
                        EventBus.getDefault().post(messageEvent);
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 5) {
                        //失败
                        ToastUtil.showToast(R.string.pay_wx_pay_failed, 2000);
                        postPayStatusEvent("CLOUD_DISK_UPDATE_SPACE_PAY_FAILURE");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 6) {
                        //失败
                        ToastUtil.showToast(R.string.pay_wx_pay_failed, 2000);
                        postPayStatusEvent("CLOUD_DISK_REWARD_PAY_FAILURE");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 7) {
                        //失败
                        ToastUtil.showToast(R.string.pay_wx_pay_failed, 2000);
                        postPayStatusEvent("CLOUD_DISK_UNLOAD_PAY_FAIL");
                    } else if (PumpkinGlobal.getInstance().wxOrderType == 8) {
                        ToastUtil.showToast(R.string.pay_wx_pay_failed, 2000);
                        MessageEvent messageEvent = new MessageEvent("COOL_DRAMA_PAY_FAIL");
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        ToastUtil.showToast(R.string.pay_wx_pay_failed, 2000);
                    }
                    // Type 1 failure also requests sensor landscape, and this request is made
                    // after finish has already been called.
                    finish();
                    if (PumpkinGlobal.getInstance().wxOrderType == 1) {
                        // 点播支付取消，重新设置横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }

                // Type 2 has no branch in the chain above, so its success event is posted here
                // instead.
                if (resp.checkArgs() && resp.getType() == 5
                        && resp.errCode == BaseResp.ErrCode.ERR_OK
                        && PumpkinGlobal.getInstance().wxOrderType == 2) {
                    //2: 微信倍速支付成功
                    MessageEvent messageEvent = new MessageEvent("PLAY_SPEED_PAY_SUCCESS");
                    EventBus.getDefault().post(messageEvent);
                }
                // Closes the activity for every type 5 PayResp, including success paths that have
                // already opened another page.
                finish();
            }
        }
    }

    /**
     * Built during construction, so it is bound to the looper of the thread that creates the
     * activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Overseas users coming from the international renewal page go to the main screen
                // if vipStatus is 2, or else just close. Other overseas users open the
                // international pay tip URL. Domestic users open the new H5 pay URL.
                case 1000:
                    PkLog.i("WXPayEntryActivityTag", "WXPayEntryActivity----isOverseas--->" + PumpkinGlobal.getInstance().isOverseas);
                    if (PumpkinGlobal.getInstance().isOverseas) {
                        PkLog.e("WXPayEntryActivityTag", "isFromInternationalRenewPager------>"
                                + PumpkinGlobal.getInstance().isFromInternationalRenewPager);
                        if (PumpkinGlobal.getInstance().isFromInternationalRenewPager) {//去过世界续费页
                            if (PumpkinGlobal.getInstance().vipStatus == 2) {
                                IntentUtil.INSTANCE.jumpMainActivityClearTop(WXPayEntryActivity.this, false, -1);
                            } else {
                                finish();
                            }
                        } else {
                            String tipOutBack = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                            IntentUtil.INSTANCE.jumpPayActivity(WXPayEntryActivity.this, tipOutBack, "WXPayEntryActivity", null);
                            finish();
                        }
                    } else {
                        String h5NewPayUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        IntentUtil.INSTANCE.jumpPayActivity(WXPayEntryActivity.this, h5NewPayUrl, "WXPayEntryActivity", null);
                        finish();
                    }
                    break;
            }
            // Returns true for every what value, so the Handler never falls back to its own
            // handleMessage.
            return true;
        }
    });
}
