/*
 * Receives the result of the exchange request for one order number. It passes the seed price and
 * product code of the "S" entry in the paid goods list back to the horizontal player. Missing
 * content or a missing "S" entry ends with a toast and no callback, and a failed request only
 * closes the progress dialog.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.app.Activity;

import cn.belrafen.cinema.entity.renew.ExchangeMsgEntity;
import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.utils.ToastUtil;

class ExchangeCallback extends ObserverCallback<ExchangeMsgEntity> {

	final HorizontalActivityNewPlayer activity;
	final String             orderNo;

	/**
	 * The plain Activity goes to the ObserverCallback base, while the player is kept for the
	 * success and failure handlers.
	 */
	ExchangeCallback(HorizontalActivityNewPlayer horizontalActivity, Activity activity, String s) {
		super(activity);
		this.activity = horizontalActivity;
		orderNo = s;
	}

	@Override
	public void onFailed(final String msg) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ExchangeMsgEntity result) {

		if (result.getContent() == null) {
			ToastUtil.showToast("没有获取到兑换信息", 2000);
			return;
		}
		//获取种子兑换信息(S代表seed)
		DemandMovieType type = DataManager.Util.getType(result.getContent()
				.getGoods_paid_list(), "S");
		if (type == null) {
			ToastUtil.showToast("兑换失败20001", 2000);
			return;
		}
		// The seed price is sent as a string, together with the order number saved at
		// construction.
		activity.onCardExchangeProductCodeSuccess(String.valueOf(type.getSeed_price()), type.getProduct_code(), orderNo);
	}
}
