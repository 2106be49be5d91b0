/*
 * Converts the payment choice from the buy type dialog into an exchange order in the horizontal
 * player. The price and product code come from one DemandMovieType, and the order id is fixed at
 * construction.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.pumpkinplayer.view.BuyTypeDialog;

class NewPlayerBuyTypeListener implements BuyTypeDialog.OnClickListener {

	final HorizontalActivityNewPlayer player;
	final DemandMovieType             movieType;
	final String                      orderId;

	NewPlayerBuyTypeListener(HorizontalActivityNewPlayer horizontalActivity, DemandMovieType demandMovieType, String s) {
		player = horizontalActivity;
		movieType = demandMovieType;
		orderId = s;
	}

	@Override
	public void cancel() {
		player.buyTypeDialog.dismiss();
		// The player's reference is cleared after dismissal, so this dialog instance is not
		// reused.
		player.buyTypeDialog = null;
		player.resumeIfPaused();
	}

	@Override
	public void enter(int type) {
		// 0 selects WXPAY and 1 selects ALIPAY, with the price sent as a string. Other values are
		// ignored.
		switch (type) {
			case 0:
				player.createExchangeOrder(String.valueOf(movieType.getProduct_price()), movieType.getProduct_code(), orderId, "WXPAY");
				break;
			case 1:
				player.createExchangeOrder(String.valueOf(movieType.getProduct_price()), movieType.getProduct_code(), orderId, "ALIPAY");
				break;
		}
	}
}
