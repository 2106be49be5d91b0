/*
 * Forwards an Alipay payment request to the popup's payment listener, passing the cash product and
 * the order info fixed at construction.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class AliPayClickListener implements View.OnClickListener {
    final ChoosePayPopupWindowUtils utils;
    final String orderInfo;

    AliPayClickListener(ChoosePayPopupWindowUtils choosePayPopupWindowUtils, String orderInfo) {
        this.utils = choosePayPopupWindowUtils;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, not even the action log.
        if (utils.listener != null) {
            VCLogGlobal.getInstance().setActionLog("NG4|ALIPAY");
            // utils.getCashProduct() is read at click time, while orderInfo was fixed at construction.
            utils.listener.aliPay(utils.getCashProduct(), orderInfo);
        }
    }
}
