/*
 * Runs a lab screen that shows the play-speed feature's lock state and sells unlocking it. getData
 * loads the lab config, and showViewStatus fills the play-speed row and its goods key. A tap on
 * that row calls clickItem, which records payType, fetches the product and opens a pay-choice
 * popup wired to listener. The listener sends the purchase to the Alipay, WeChat or seed path, and
 * each of these creates an order through createPlaySpeedOrder. A finished purchase leads to
 * getPaySuccessUrl, which reads payType. It is reached from the Alipay result (through mHandler),
 * a successful seed order, or the EventBus message received in Event.
 */
package cn.belrafen.cinema.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.entity.PumpkinLabInfoEntity;
import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderRequestBody;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedPaySuccessEntity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.request.WxPayHelper;
import cn.belrafen.cinema.router.callback.ParseErrorCallback;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ChoosePayPopupWindowUtils;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PumpkinLaboratoryActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView tv_laboratory_content;
    private View rl_live;
    private View rl_times_play;
    private TextView tv_unlock, tv_live_unlock;
    /**
     * Set from the play-speed entry's lock_status in showViewStatus.
     */
    private boolean isPlaySpeedUnLock = false;
    private boolean isLiveUnLock = false;
    /**
     * Empty until getData succeeds; clickItem sends it as it stands, so a tap before the config
     * loads asks for the product with an empty key.
     */
    private String playSpeedGoodsKey = "";
    private String liveGoodsKey = "";
    /**
     * Written by clickItem (1 gives "play_speed", 2 gives "live"; other types keep the old value)
     * and read by getPaySuccessUrl, so it belongs to the most recent clickItem.
     */
    private String payType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pumpkin_laboratory;
    }

    @Override
    public void initData() {
        // When offline, no request is made; the retry view is shown, and retry() runs getData
        // again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            stateView.showRetry();
        } else {
            getData();
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.pumpkin_laboratory);
        tv_laboratory_content = (TextView) findViewById(R.id.tv_laboratory_content);
        rl_live = findViewById(R.id.rl_live);
        rl_times_play = findViewById(R.id.rl_times_play);
        tv_unlock = findViewById(R.id.tv_unlock);
        tv_live_unlock = findViewById(R.id.tv_live_unlock);

        rl_times_play.setOnClickListener(this);
        rl_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the play-speed row leads to a purchase, with goods type 1.
        switch (v.getId()) {
            case R.id.rl_times_play:
                clickItem(playSpeedGoodsKey, 1);
                break;
        }
    }

    /**
     * Latest product response, replaced on each successful clickItem and handed to the popup.
     */
    PlaySpeedProductEntity playSpeedProductEntity;
    /**
     * Callbacks from the pay-choice popup. Each pay method is wrapped so that any exception is
     * printed rather than thrown back into the popup.
     */
    ChoosePayPopupWindowUtils.ChoosePayListener listener = new ChoosePayPopupWindowUtils.ChoosePayListener() {
        @Override
        public void wechatPay(PlaySpeedProductEntity.ContentBean contentBeanList, String goodsKey) {
            try {
                //微信支付
                mWeChatPay(contentBeanList, goodsKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void aliPay(PlaySpeedProductEntity.ContentBean contentBeanList, String goodsKey) {
            try {
                //阿里支付
                mAliPay(contentBeanList, goodsKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void pumpkinVodPay(PlaySpeedProductEntity.ContentBean contentBeanList, String goodsKey) {
            try {
                //南瓜籽 支付
                mPumpkinPay(contentBeanList, goodsKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noPumpkinSeed() {
            // Called when the seed balance is too low. It hides the progress dialog and asks
            // whether to get more seeds: confirming logs NG5 and opens the shop, cancelling logs
            // NG6, and either choice closes the dialog.
            dismissProgressDialog();
            DialogUtils.getInstance(PumpkinLaboratoryActivity.this)
                    .setValues("#F42C2C", false)
                    .init(0)
                    .setOnclickListener(new DialogUtils.OnClickListener() {
                        @Override
                        public void enter() {
                            VCLogGlobal.getInstance().setActionLog("NG5");
                            //南瓜商店
                            jumpPumpkinBuy();
                            DialogUtils.getInstance(PumpkinLaboratoryActivity.this).dismiss();

                        }

                        @Override
                        public void cancel() {
                            VCLogGlobal.getInstance().setActionLog("NG6");
                            DialogUtils.getInstance(PumpkinLaboratoryActivity.this).dismiss();
                        }
                    })
                    .show("提示", "您当前南瓜籽余额不足", "取消", "获取南瓜籽");
        }

    };

    /**
     * Checks the network, records payType, then requests the product for goodsKey with the
     * platform and channel number. The progress dialog shown here is dismissed in every callback.
     */
    private void clickItem(String goodsKey, int goodsType) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (goodsType == 1) {
            payType = "play_speed";
        } else if (goodsType == 2) {
            payType = "live";
        }
        showProgressDialog(this);
        RequestManager.getPlaySpeedProduct(goodsKey, String.valueOf(PumpkinParameters.platform), AppUtil.getChannelNo(this), new ObserverCallback<PlaySpeedProductEntity>() {
            @Override
            public void onSuccess(PlaySpeedProductEntity result) {
                dismissProgressDialog();
                stateView.showContent();
                playSpeedProductEntity = result;
                VCLogGlobal.getInstance().setActionLog("NG1");
                // A null result hides the progress dialog but opens no popup.
                if (playSpeedProductEntity != null) {
                    ChoosePayPopupWindowUtils.getInstance(PumpkinLaboratoryActivity.this)
                            .setChoosePayListener(listener)
                            .setData(playSpeedProductEntity)
                            .showDialog(PumpkinLaboratoryActivity.this, goodsKey, goodsType);
                }
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                dismissProgressDialog();
            }
        });

    }


    /**
     * 获取南瓜品验室的配置信息
     */
    private void getData() {
        // Success with content fills the row through showViewStatus; failure or a network error
        // shows the retry view.
        RequestManager.get_pumpkin_lab_info(new ObserverCallback<PumpkinLabInfoEntity>() {
            @Override
            public void onSuccess(PumpkinLabInfoEntity pumpkinLabInfoEntity) {
                stateView.showContent();
                //执行判断状态
                if (pumpkinLabInfoEntity != null && pumpkinLabInfoEntity.getContent() != null) {
                    showViewStatus(pumpkinLabInfoEntity);
                }
            }

            @Override
            public void onFailed(String message) {
                stateView.showRetry();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                stateView.showRetry();
            }
        });
    }

    /**
     * Closes the pay popup and reloads the config so the lock text updates. It then asks for a
     * success page for payType; the response's URL is opened in a web view unless it is empty.
     */
    void getPaySuccessUrl() {
        ChoosePayPopupWindowUtils.getInstance(PumpkinLaboratoryActivity.this).dismiss();
        getData();
        RequestManager.playSpeedPaySuccess(payType, new ObserverCallback<PlaySpeedPaySuccessEntity>() {
            @Override
            public void onSuccess(PlaySpeedPaySuccessEntity playSpeedPaySuccessEntity) {
                dismissProgressDialog();
                if (!playSpeedPaySuccessEntity.getContent().getPay_success_url().equals("")) {
                    IntentUtil.INSTANCE.jumpToWebViewActivity(PumpkinLaboratoryActivity.this, playSpeedPaySuccessEntity.getContent().getPay_success_url(), null, null, null);
                }
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }
        });
    }

    private String integral_url;

    void jumpPumpkinBuy() {
        // The shop URL comes from the stored "PUMPKIN_SHOP_URL" value; when it is missing or
        // empty, nothing happens, and the jump's error callback does nothing.
        integral_url = SPUtils.getInstance().getString("PUMPKIN_SHOP_URL");
        if (!TextUtils.isEmpty(integral_url)) {
            //跳转到商城页面
            new PumpkinHandleServiceManager().jumpPage(PumpkinLaboratoryActivity.this, integral_url,
                    new ParseErrorCallback() {
                        @Override
                        public void onErrorCallback() {
                        }
                    });
        }
    }

    /**
     * Creates an ALIPAY order at product_price. The returned order_url string is then passed to
     * PayTask.payV2, which blocks until the Alipay flow returns. Its result map is therefore
     * posted to mHandler instead of being handled on the pay thread.
     */
    void mAliPay(PlaySpeedProductEntity.ContentBean contentBeanList, String goodsKey) {
        showProgressDialog(PumpkinLaboratoryActivity.this);
        PlaySpeedOrderRequestBody playVodOrderRequestBody = new PlaySpeedOrderRequestBody();
        playVodOrderRequestBody.setUser_id(UserInfoGlobal.getInstance().getUserId() + "");
        playVodOrderRequestBody.setPackage_key("");
        playVodOrderRequestBody.setProduct_code(contentBeanList.getProduct_code());
        // Numbers are sent as strings, built by concatenating with "".
        playVodOrderRequestBody.setProduct_price(contentBeanList.getProduct_price() + "");
        playVodOrderRequestBody.setPay_type("ALIPAY");
        playVodOrderRequestBody.setGoods_key(goodsKey);
        RequestManager.createPlaySpeedOrder(playVodOrderRequestBody, new ObserverCallback<PlaySpeedOrderResponseBody>() {
            @Override
            public void onSuccess(final PlaySpeedOrderResponseBody playSpeedOrderResponseBody) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PumpkinLaboratoryActivity.this);
                        Map<String, String> result = alipay.payV2(playSpeedOrderResponseBody.getContent().getOrder_url(), true);
                        PkLog.i("msp", result.toString());
                        PkLog.i("msp", playSpeedOrderResponseBody.getContent().getOrder_url());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Tags Alipay result messages for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper, so the toasts and follow-up requests run on the main thread even
     * though the message comes from the pay thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    dismissProgressDialog();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as paid and leads to getPaySuccessUrl; any other
                    // status, including a cancelled payment, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功", 2000);
                        getPaySuccessUrl();
                    } else {
                        ToastUtil.showToast("支付失败", 2000);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second call from registering the same instance twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only "PLAY_SPEED_PAY_SUCCESS" is handled, and it runs the same
     * completion as a successful Alipay result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getMessage()) {
            case "PLAY_SPEED_PAY_SUCCESS":
                getPaySuccessUrl();
                break;
        }
    }

    /**
     * Reloads the lab config after the retry view is tapped.
     */
    @Override
    protected void retry() {
        super.retry();
        getData();
    }

    /**
     * Pays with seeds: the seed price is sent as product_price with pay type SEED. No external
     * payment step follows, and the order response's is_success flag decides whether the purchase
     * is complete. A false flag just hides the progress dialog.
     */
    void mPumpkinPay(PlaySpeedProductEntity.ContentBean contentBeanList, String goodsKey) {
        showProgressDialog(PumpkinLaboratoryActivity.this);
        contentBeanList.getSeed_price();

        //获取orderid
        PlaySpeedOrderRequestBody playVodOrderRequestBody = new PlaySpeedOrderRequestBody();
        playVodOrderRequestBody.setUser_id(UserInfoGlobal.getInstance().getUserId() + "");
        playVodOrderRequestBody.setPackage_key("");
        playVodOrderRequestBody.setProduct_code(contentBeanList.getProduct_code());
        playVodOrderRequestBody.setProduct_price(contentBeanList.getSeed_price() + "");
        playVodOrderRequestBody.setPay_type("SEED");
        playVodOrderRequestBody.setGoods_key(goodsKey);


        RequestManager.createPlaySpeedOrder(playVodOrderRequestBody, new ObserverCallback<PlaySpeedOrderResponseBody>() {
            @Override
            public void onSuccess(final PlaySpeedOrderResponseBody playSpeedOrderResponseBody) {
                if(playSpeedOrderResponseBody.getContent().isIs_success()){
                    getPaySuccessUrl();
                }else{
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }
        });

    }


    /**
     * Sets wxOrderType to 2 in the shared PumpkinGlobal before creating a WXPAY order at
     * product_price. The progress dialog is hidden as soon as the WeChat payment starts. This
     * method handles no result; of the completion paths shown here, only the EventBus message in
     * Event fits a WeChat payment.
     */
    void mWeChatPay(PlaySpeedProductEntity.ContentBean item, String goodsKey) {
        showProgressDialog(PumpkinLaboratoryActivity.this);
        PumpkinGlobal.getInstance().wxOrderType = 2;
        PlaySpeedOrderRequestBody playVodOrderRequestBody = new PlaySpeedOrderRequestBody();
        playVodOrderRequestBody.setUser_id(UserInfoGlobal.getInstance().getUserId() + "");
        playVodOrderRequestBody.setPackage_key("");
        playVodOrderRequestBody.setProduct_code(item.getProduct_code());
        playVodOrderRequestBody.setProduct_price(item.getProduct_price() + "");
        playVodOrderRequestBody.setPay_type("WXPAY");
        playVodOrderRequestBody.setGoods_key(goodsKey);

        RequestManager.createPlaySpeedOrder(playVodOrderRequestBody, new ObserverCallback<PlaySpeedOrderResponseBody>() {
            @Override
            public void onSuccess(final PlaySpeedOrderResponseBody playSpeedOrderResponseBody) {
                String order_url = playSpeedOrderResponseBody.getContent().getOrder_url();

                Gson gson = new Gson();
                // For WeChat the order_url field carries JSON, which is parsed into WxPayParams.
                // For Alipay the same field is passed straight to payV2.
                WxPayParams wxPayParams = gson.fromJson(order_url, WxPayParams.class);
                new WxPayHelper(PumpkinLaboratoryActivity.this, wxPayParams).pay();
                dismissProgressDialog();
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
            }
        });
    }

    //show laboratory view
    void showViewStatus(PumpkinLabInfoEntity pumpkinLabInfoEntity) {
        // Scans every config entry but uses only "play_speed" ones. If several match, the last one
        // sets the flag, goods key and lock text. The row is made visible only here.
        if (pumpkinLabInfoEntity.getContent().size() > 0) {
            for (int i = 0; i < pumpkinLabInfoEntity.getContent().size(); i++) {
                if (pumpkinLabInfoEntity.getContent().get(i).getLab_type().equals("play_speed")) {
                    isPlaySpeedUnLock = pumpkinLabInfoEntity.getContent().get(i).isLock_status();
                    playSpeedGoodsKey = pumpkinLabInfoEntity.getContent().get(i).getGoods_key();
                    rl_times_play.setVisibility(View.VISIBLE);
                    tv_unlock.setText(pumpkinLabInfoEntity.getContent().get(i).getLock_status_desc());

                }
            }
        }
    }

}
