/*
 * Routes choices from the payment popup back to PumpkinLaboratoryActivity. Each payment channel
 * forwards the product bean and code to the matching activity method. When seeds run short, a
 * two-button dialog opens, and NoSeedDialogClickListener handles its buttons.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.utils.ChoosePayPopupWindowUtils;
import cn.belrafen.cinema.utils.DialogUtils;

class ChoosePayListenerImpl implements ChoosePayPopupWindowUtils.ChoosePayListener {
    final PumpkinLaboratoryActivity activity;

    ChoosePayListenerImpl(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void noPumpkinSeed() {
        // The progress dialog is closed before the insufficient-balance dialog is built and shown.
        activity.dismissProgressDialog();
        DialogUtils.getInstance(activity)
                .setValues("#F42C2C", false)
                .init(0)
                .setOnclickListener(new NoSeedDialogClickListener(this))
                .show("提示", "您当前南瓜籽余额不足", "取消", "获取南瓜籽");
    }

    @Override
    public void aliPay(PlaySpeedProductEntity.ContentBean bean, String code) {
        // Any exception thrown while starting the payment is printed and swallowed, so it never
        // propagates back into the popup; the other two channels do the same.
        try {
            activity.mAliPay(bean, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wechatPay(PlaySpeedProductEntity.ContentBean bean, String code) {
        try {
            activity.mWeChatPay(bean, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pumpkinVodPay(PlaySpeedProductEntity.ContentBean bean, String code) {
        try {
            activity.mPumpkinPay(bean, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
