/*
 * Loads the product list for the laboratory screen and then opens the payment choice popup. The
 * channel and product position given at construction go to showDialog unchanged, and the
 * activity's listener receives the user's choice.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ChoosePayPopupWindowUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ProductInfoCallback extends ObserverCallback<PlaySpeedProductEntity> {
    final PumpkinLaboratoryActivity activity;
    final String payChannel;
    final int productPosition;

    ProductInfoCallback(PumpkinLaboratoryActivity activity, String payChannel, int productPosition) {
        this.activity = activity;
        this.payChannel = payChannel;
        this.productPosition = productPosition;
    }

    @Override
    public void onSuccess(PlaySpeedProductEntity playSpeedProductEntity) {
        // Loading ends and content is shown before the null check, so even a null response clears
        // the progress dialog.
        activity.dismissProgressDialog();
        activity.stateView.showContent();
        // The response replaces the activity's stored entity even when null; a null value only
        // skips the popup.
        activity.playSpeedProductEntity = playSpeedProductEntity;
        VCLogGlobal.getInstance().setActionLog("NG1");
        if (activity.playSpeedProductEntity != null) {
            ChoosePayPopupWindowUtils.getInstance(activity)
                    .setChoosePayListener(activity.listener)
                    .setData(activity.playSpeedProductEntity)
                    .showDialog(activity, payChannel, productPosition);
        }
    }

    @Override
    public void onNetError(String msg) {
        // A network error keeps the base handling, then dismisses the dialog, and leaves the state
        // view unchanged.
        super.onNetError(msg);
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailed(String errorInfo) {
        activity.dismissProgressDialog();
    }
}
