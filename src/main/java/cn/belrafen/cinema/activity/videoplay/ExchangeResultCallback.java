/*
 * Receives the result of an exchange request for the horizontal player. On success it hands the
 * price and product code of the paid-goods entry of type "S" back to the player, together with the
 * caller's source tag.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.app.Activity;

import cn.belrafen.cinema.entity.renew.ExchangeMsgEntity;
import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Exchange result observer callback.
 */
class ExchangeResultCallback extends ObserverCallback<ExchangeMsgEntity> {

    final HorizontalActivityNewPlayer player;
    /**
     * Tag passed back unchanged to the player on success.
     */
    final String sourceTag;

    ExchangeResultCallback(HorizontalActivityNewPlayer player,
                            Activity activity, String sourceTag) {
        super(activity);
        this.player = player;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onFailed(String msg) {
        // Failure only dismisses the progress dialog; no toast is shown here.
        player.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ExchangeMsgEntity entity) {
        if (entity.getContent() == null) {
            ToastUtil.showToast("没有获取到兑换信息", 2000);
            return;
        }
        // Looks up the entry of type "S" in the paid goods list, and a null result ends with a
        // toast and no player call. The seed price is turned into a string, so 30 becomes "30".
        DemandMovieType demandMovieType = DataManager.Util.getType(
                entity.getContent().getGoods_paid_list(), "S");
        if (demandMovieType == null) {
            ToastUtil.showToast("兑换失败20001", 2000);
            return;
        }
        player.onCardExchangeProductCodeSuccess(
                String.valueOf(demandMovieType.getSeed_price()),
                demandMovieType.getProduct_code(), sourceTag);
    }
}
