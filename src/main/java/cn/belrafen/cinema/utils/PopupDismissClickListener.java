/*
 * Closes the payment popup by calling dismiss on the shared ChoosePayPopupWindowUtils.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

/**
 * 点击关闭弹窗
 */
class PopupDismissClickListener implements View.OnClickListener {
    final ChoosePayPopupWindowUtils utils;

    PopupDismissClickListener(ChoosePayPopupWindowUtils choosePayPopupWindowUtils) {
        this.utils = choosePayPopupWindowUtils;
    }

    @Override
    public void onClick(View v) {
        utils.dismiss();
    }
}
