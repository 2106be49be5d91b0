/*
 * Switches the payment popup to the pumpkin-seed option. That item gets the selected background
 * and a red price, while the cash item turns grey. The confirm text is shown and the cash pay
 * layout is hidden.
 */
package cn.belrafen.cinema.utils;

import android.graphics.Color;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class PumpkinSeedOptionClickListener implements View.OnClickListener {
    final ChoosePayPopupWindowUtils utils;

    PumpkinSeedOptionClickListener(ChoosePayPopupWindowUtils choosePayPopupWindowUtils) {
        this.utils = choosePayPopupWindowUtils;
    }

    @Override
    public void onClick(View v) {

        VCLogGlobal.getInstance().setActionLog("NG3");
        utils.pumpkinPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_select_bg);//选中背景
        utils.cashPayItem.setBackGroundId(R.drawable.choose_pay_popup_item_no_select_bg);//未选中背景
        utils.confirmPayText.setVisibility(View.VISIBLE);
        utils.cashPayLayout.setVisibility(View.GONE);
        utils.cashPayItem.setPriceColor(Color.parseColor("#9F9F9F"));//未选中项价格灰色
        utils.pumpkinPayItem.setPriceColor(Color.parseColor("#F42C2C"));//选中项价格红色
        // Unlike the cash option, the account line also shows the seed balance, read from
        // UserInfoGlobal at click time.
        utils.countInfoText.setText("当前账号：" + UserInfoGlobal.getInstance().getPhone() + "    剩余南瓜籽："
                + UserInfoGlobal.getInstance().getPumpkinSeedNum()
        );
    }
}
