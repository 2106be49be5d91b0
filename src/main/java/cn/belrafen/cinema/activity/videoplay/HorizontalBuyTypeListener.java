/*
 * Turns the choice made in the buy type dialog into an exchange order in the horizontal player.
 * The price and product code come from one DemandMovieType, and the order id is fixed at
 * construction.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.videodetail.DemandMovieType;
import cn.belrafen.cinema.pumpkinplayer.view.BuyTypeDialog;

class HorizontalBuyTypeListener implements BuyTypeDialog.OnClickListener {

	final HorizontalActivityNewPlayer activity;
	final DemandMovieType    movieType;
	final String            orderId;

	HorizontalBuyTypeListener(HorizontalActivityNewPlayer horizontalActivity, DemandMovieType demandMovieType, String s) {
		activity = horizontalActivity;
		movieType = demandMovieType;
		orderId = s;
	}

	@Override
	public void cancel() {
		activity.buyTypeDialog.dismiss();
		// Clearing the player's reference after dismissing means a later buy type dialog must be
		// created again.
		activity.buyTypeDialog = null;
		activity.resumeIfPaused();
	}

	@Override
	public void enter(int type) {
		// Type 0 orders with WXPAY and type 1 with ALIPAY. Any other value does nothing and leaves
		// the dialog open.
		switch (type) {
			case 0:
				activity.createExchangeOrder(String.valueOf(movieType.getProduct_price()), movieType.getProduct_code(), orderId, "WXPAY");
				break;
			case 1:
				activity.createExchangeOrder(String.valueOf(movieType.getProduct_price()), movieType.getProduct_code(), orderId, "ALIPAY");
				break;
		}
	}
}
