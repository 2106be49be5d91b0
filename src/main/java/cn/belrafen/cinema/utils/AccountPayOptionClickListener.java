/*
 * Switches the payment popup to the cash option. The cash item gets the selected background and a
 * red price, and the pumpkin-seed item gets the unselected background and a grey price. The
 * confirm text is hidden and the cash pay layout is shown. It writes straight into fields of the
 * shared ChoosePayPopupWindowUtils, doing the reverse of PumpkinSeedOptionClickListener.
 */
package cn.belrafen.cinema.utils;

import android.graphics.Color;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class AccountPayOptionClickListener implements View.OnClickListener {
    final ChoosePayPopupWindowUtils utils;

    AccountPayOptionClickListener(ChoosePayPopupWindowUtils choosePayPopupWindowUtils) {
        this.utils = choosePayPopupWindowUtils;
    }

    @Override
    public void onClick(View v) {

        VCLogGlobal.getInstance().setActionLog("NG2");
        utils.cashPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_select_bg);//选中背景
        utils.pumpkinPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_no_select_bg);//未选中背景
        utils.confirmPayText.setVisibility(View.GONE);
        utils.cashPayLayout.setVisibility(View.VISIBLE);
        utils.cashPayItem.setPriceColor(Color.parseColor("#F42C2C"));//选中项价格红色
        utils.pumpkinPayItem.setPriceColor(Color.parseColor("#9F9F9F"));//未选中项价格灰色
        // Only the phone number is shown here; the seed balance appears only when the pumpkin-seed
        // option is chosen.
        utils.countInfoText.setText("当前账号：" + UserInfoGlobal.getInstance().getPhone());
    }
}
