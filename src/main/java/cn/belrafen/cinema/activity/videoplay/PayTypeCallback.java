/*
 * Receives the pay types available for a goods key and opens the player's buy type dialog with one
 * flag for WXPAY and one for ALIPAY. Every outcome closes the progress dialog, and network errors
 * also show a toast.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.vod.PayTypeEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * 根据付费code，获取支付方式
 */
class PayTypeCallback extends ObserverCallback<PayTypeEntity> {

	final HorizontalActivityNewPlayer player;
	final String                     goodsKey;

	PayTypeCallback(HorizontalActivityNewPlayer player, String s) {
		this.player = player;
		goodsKey = s;
	}

	@Override
	public void onComplete() {
		// Dismissing here as well as in each outcome handler keeps the progress dialog from
		// staying up, whichever callback runs.
		super.onComplete();
		player.dismissProgressDialog();
	}

	@Override
	public void onFailed(String msg) {
		player.dismissProgressDialog();
	}

	@Override
	public void onNetError(String msg) {
		super.onNetError(msg);
		player.dismissProgressDialog();
		ToastUtil.showToast(R.string.net_error_check_net, 2000);
	}

	@Override
	public void onSuccess(PayTypeEntity result) {
		player.dismissProgressDialog();
		// A null result, null content or an empty list is all treated as bad data.
		if (result == null || result.getContent() == null || result.getContent()
				.size() == 0) {
			ToastUtil.showToast(R.string.text_wrong_data, 2000);
			return;
		}

		boolean isAliPay = false;
		boolean isWxPay = false;
		// The whole list is scanned so both flags can be set. Unknown or null types are skipped,
		// so [ALIPAY, CARD] opens the dialog with only isAliPay true.
		for (int i = 0; i < result.getContent().size(); i++) {
			String payType = result.getContent().get(i).getPay_type();
			if (payType != null && payType.equals("ALIPAY")) {
				isAliPay = true;
			}
			if (payType != null && payType.equals("WXPAY")) {
				isWxPay = true;
			}
		}

		// If neither type appears, no dialog is shown and a bad data toast appears instead.
		if (isAliPay || isWxPay) {
			player.showBuyTypeDialog(goodsKey, isWxPay, isAliPay);
		} else {
			ToastUtil.showToast(R.string.text_wrong_data, 2000);
		}
	}
}
