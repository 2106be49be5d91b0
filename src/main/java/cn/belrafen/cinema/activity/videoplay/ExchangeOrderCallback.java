package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.vod.ExchangeOrderResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * The order created on the player's copyright tip: WeChat and Alipay orders go on to payment; a
 * seed exchange is already paid, so the film is played.
 */
class ExchangeOrderCallback extends ObserverCallback<ExchangeOrderResponseBody> {
    final HorizontalActivityNewPlayer player;
    final String payType;

    ExchangeOrderCallback(HorizontalActivityNewPlayer player, String payType) {
        this.player = player;
        this.payType = payType;
    }

    @Override
    public void onSuccess(ExchangeOrderResponseBody body) {
        player.orderLoadingView.setVisibility(View.GONE);
        switch (payType) {
            case "WXPAY":
                player.payWithWx(body.getContent().getOrder_url());
                break;
            case "ALIPAY":
                player.startBackgroundTask(body.getContent().getOrder_url());
                break;
            case "SEED":
                if (!body.getContent().isSuccess() && !body.getContent().isIs_success()) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                ToastUtil.showToast(R.string.pay_success, 3000);
                player.onOrderSuccess();
                break;
        }
    }

    @Override
    public void onFailed(String error) {
        player.orderLoadingView.setVisibility(View.GONE);
    }
}
