/*
 * Shows a dialog anchored to the bottom of the screen that lets the user unlock a feature either
 * with cash through WeChat or Alipay, or with pumpkin seeds after a second confirming tap. Callers
 * get the shared dialog from getInstance, call setData, and register a ChoosePayListener to
 * receive the chosen product and order number. showDialog does nothing while no data is set.
 * Otherwise it shows the window, inflates the layout, picks one cash and one seed product, wires
 * the click handlers and sizes the window. dismiss closes the dialog and drops the shared
 * instance.
 */
package cn.belrafen.cinema.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ChoosePayItemView;

import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class ChoosePayPopupWindowUtils extends AlertDialog {
	public static final String TAG = "ChoosePayPopupWindowUtils";

	/**
	 * Shared dialog; getInstance replaces it when it sees a different context, and dismiss clears
	 * it when called on this same object.
	 */
	private static ChoosePayPopupWindowUtils instance;
	/**
	 * Every handler checks this for null, so with no listener set the pay taps report nothing.
	 */
	ChoosePayListener listener;
	ChoosePayItemView cashPayItem;
	ChoosePayItemView pumpkinPayItem;
	View cashPayLayout;
	TextView titleText;
	TextView pumpkinRemindText;
	View payItemLayout;
	View closeIcon;
	TextView countInfoText;
	TextView confirmPayText;
	TextView weChatPayText;
	TextView aliPayText;
	PlaySpeedProductEntity productEntity;
	TextView dialogRemindText;
	/**
	 * First content item whose paid type is "R"; handed to aliPay and wechatPay.
	 */
	private PlaySpeedProductEntity.ContentBean cashProduct;
	/**
	 * First content item with any other paid type; its seed price gates the confirm button.
	 */
	private PlaySpeedProductEntity.ContentBean pumpkinProduct;
	private Context context;

	protected ChoosePayPopupWindowUtils(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Creates one shared dialog on first use. Later calls with the same context return it until
	 * dismiss() clears the instance; a call with another context gets a new dialog for that context.
	 */
	public static ChoosePayPopupWindowUtils getInstance(Context context) {
		if (instance == null || instance.context != context) {
			synchronized (ChoosePayPopupWindowUtils.class) {
				if (instance == null || instance.context != context) {
					instance = new ChoosePayPopupWindowUtils(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Only the current shared object clears the field, so dismissing an older dialog built for
		// another context leaves the newer one in place.
		if (instance == this) {
			instance = null;
		}
	}

	public void showDialog(final PumpkinBaseActivity activity, final String orderNo, final int remindType) {
		// Skips the whole build when ResumeCheckUtil.checkTag(TAG, 500) returns true or setData
		// has not supplied an entity.
		if (ResumeCheckUtil.checkTag(TAG, 500) || productEntity == null) {
			return;
		}
		// The dialog is shown before its content is inflated; the view becomes the content near
		// the end, and the window is sized only after that.
		show();
		instance.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// 加载自定义的布局
		View popupWindowView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_choose_pay, null);
		setView(popupWindowView);
		cashPayItem = popupWindowView.findViewById(R.id.cash_pay);
		pumpkinPayItem = popupWindowView.findViewById(R.id.pumpkin_pay);
		cashPayLayout = popupWindowView.findViewById(R.id.ll_cash_pay);
		titleText = popupWindowView.findViewById(R.id.tv_title);
		pumpkinRemindText = popupWindowView.findViewById(R.id.tv_pumpkin_pay_remind);
		payItemLayout = popupWindowView.findViewById(R.id.ll_pay_item);
		closeIcon = popupWindowView.findViewById(R.id.iv_close);
		titleText.setText("请选择解锁方式");
		boolean isCashContentSet = false;
		boolean isPumpkinContentSet = false;
		// Keeps only the first match of each kind, e.g. items typed R, S, R give cashProduct the
		// first R and pumpkinProduct the S. A kind with no match keeps the field's earlier value.
		for (int i = 0; i < productEntity.getContent().size(); i++) {
			if (productEntity.getContent().get(i).getGoods_paid_type().equals("R")) {
				if (!isCashContentSet) {
					cashProduct = productEntity.getContent().get(i);
					cashPayItem.setPrice(productEntity.getContent().get(i).getProduct_price_desc());
					isCashContentSet = true;
				}
			} else {
				if (!isPumpkinContentSet) {
					pumpkinProduct = productEntity.getContent().get(i);
					pumpkinPayItem.setPrice(productEntity.getContent().get(i).getProduct_price_desc());
					isPumpkinContentSet = true;
				}
			}
		}
		// Starting state draws the cash item as selected with a red price, the same look the cash
		// click handler sets.
		cashPayItem.setIvResource(R.drawable.icon_pay_cash, 0);
		pumpkinPayItem.setIvResource(R.drawable.icon_pay_pumpkin_vod, 1);
		cashPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_select_bg);
		cashPayItem.setPriceColor(Color.parseColor("#F42C2C"));
		pumpkinPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_no_select_bg);
		countInfoText = popupWindowView.findViewById(R.id.tv_count_info);
		confirmPayText = popupWindowView.findViewById(R.id.tv_confirm_pay);
		weChatPayText = popupWindowView.findViewById(R.id.tv_we_chat_pay);
		aliPayText = popupWindowView.findViewById(R.id.tv_ali_pay);
		dialogRemindText = popupWindowView.findViewById(R.id.tv_dialog_remind_text);
		countInfoText.setText("当前账号：" + UserInfoGlobal.getInstance().getPhone());
		String remindText = "功能解锁成功后请前往播放器直接使用即可~";
		// remindType 1 and 2 read their text from SPUtils under separate keys with the same
		// fallback; any other value uses the fallback directly.
		if (remindType == 1) {
			remindText = SPUtils.getInstance().getString("PLAY_SPEED_DIALOG_REMIND_TEXT", "功能解锁成功后请前往播放器直接使用即可~");
		} else if (remindType == 2) {
			remindText = SPUtils.getInstance().getString("LIVE_DIALOG_REMIND_TEXT", "功能解锁成功后请前往播放器直接使用即可~");
		}
		dialogRemindText.setText(remindText);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		confirmPayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Seed payment takes two taps. If the balance is below the seed price, the
				// listener is told and the dialog closes at once. Otherwise the first tap turns
				// the dialog into a prompt that hides the pay items and shows the price. A tap
				// while that prompt title shows reports pumpkinVodPay and closes.
				if (UserInfoGlobal.getInstance().getPumpkinSeedNum() < getPumpkinProduct().getSeed_price()) {
					if (listener != null) {
						listener.noPumpkinSeed();
					}
					dismiss();
				} else {
					if (!titleText.getText().equals("提示")) {
						titleText.setText("提示");
						payItemLayout.setVisibility(View.GONE);
						pumpkinRemindText.setVisibility(View.VISIBLE);
						// Only remindType 1 and 2 fill the prompt text; other values leave
						// whatever the layout gives it.
						if (remindType == 1) pumpkinRemindText.setText(Html.fromHtml("<font color='#9f9f9f'>您确认消耗</font><font color='#f42c2c'>" + getPumpkinProduct().getSeed_price() + "</font><font color='#9f9f9f'>南瓜籽来解锁“倍速播放功能\"吗？</font>"));
						else if (remindType == 2) pumpkinRemindText.setText(Html.fromHtml("<font color='#9f9f9f'>您确认消耗</font><font color='#f42c2c'>" + getPumpkinProduct().getSeed_price() + "</font><font color='#9f9f9f'>南瓜籽来解锁“南瓜影院功能\"吗？</font>"));
					} else {
						// Without a listener the second tap neither pays nor dismisses, so the
						// prompt stays open.
						if (listener != null) {
							VCLogGlobal.getInstance().setActionLog("NG4|SEED");
							listener.pumpkinVodPay(getPumpkinProduct(), orderNo);
							dismiss();
						}
					}
				}
			}
		});
		// Selecting cash hides the seed confirm button and reveals the WeChat and Alipay buttons.
		// The account line then shows only the phone. The seed handler below does the reverse and
		// adds the seed balance.
		cashPayItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VCLogGlobal.getInstance().setActionLog("NG2");
				cashPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_select_bg);
				pumpkinPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_no_select_bg);
				confirmPayText.setVisibility(View.GONE);
				cashPayLayout.setVisibility(View.VISIBLE);
				cashPayItem.setPriceColor(Color.parseColor("#F42C2C"));
				pumpkinPayItem.setPriceColor(Color.parseColor("#9F9F9F"));
				countInfoText.setText("当前账号：" + UserInfoGlobal.getInstance().getPhone());
			}
		});
		pumpkinPayItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VCLogGlobal.getInstance().setActionLog("NG3");
				pumpkinPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_select_bg);
				cashPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_no_select_bg);
				confirmPayText.setVisibility(View.VISIBLE);
				cashPayLayout.setVisibility(View.GONE);
				cashPayItem.setPriceColor(Color.parseColor("#9F9F9F"));
				pumpkinPayItem.setPriceColor(Color.parseColor("#F42C2C"));
				countInfoText.setText("当前账号：" + UserInfoGlobal.getInstance().getPhone() + "    剩余南瓜籽：" + UserInfoGlobal.getInstance().getPumpkinSeedNum());
			}
		});
		// Cash pay taps report the cash product and order number but leave the dialog open.
		aliPayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					VCLogGlobal.getInstance().setActionLog("NG4|ALIPAY");
					listener.aliPay(getCashProduct(), orderNo);
				}
			}
		});
		weChatPayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					VCLogGlobal.getInstance().setActionLog("NG4|WXPAY");
					listener.wechatPay(getCashProduct(), orderNo);
				}
			}
		});
		instance.setContentView(popupWindowView);
		// Full width, content height and bottom gravity make the dialog sit as a sheet at the
		// bottom of the screen.
		WindowManager.LayoutParams params = instance.getWindow().getAttributes();  //获取属性
		//宽高设置
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		instance.getWindow().setAttributes(params);
		instance.getWindow().setWindowAnimations(R.style.PopupAnimation);
	}

	public ChoosePayPopupWindowUtils setChoosePayListener(ChoosePayListener listener) {
		this.listener = listener;
		return this;
	}

	public ChoosePayPopupWindowUtils setData(PlaySpeedProductEntity entity) {
		this.productEntity = entity;
		return this;
	}

	PlaySpeedProductEntity.ContentBean getCashProduct() {
		return cashProduct;
	}

	PlaySpeedProductEntity.ContentBean getPumpkinProduct() {
		return pumpkinProduct;
	}

	public interface ChoosePayListener {
		void wechatPay(PlaySpeedProductEntity.ContentBean data, String orderNo);

		void aliPay(PlaySpeedProductEntity.ContentBean data, String orderNo);

		void pumpkinVodPay(PlaySpeedProductEntity.ContentBean data, String orderNo);

		void noPumpkinSeed();
	}
}
