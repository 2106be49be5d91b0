/*
 * Receives an Alipay order for the laboratory screen and starts a new thread running
 * AlipayRunnable, so the SDK call happens off the thread that delivered the response. Failure
 * dismisses the progress dialog; success leaves it open for the result handling.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;

class PlaySpeedOrderCallback extends ObserverCallback<PlaySpeedOrderResponseBody> {
    final PumpkinLaboratoryActivity activity;

    PlaySpeedOrderCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String errorInfo) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(PlaySpeedOrderResponseBody orderResponseBody) {
        Runnable payRunnable = new AlipayRunnable(this, orderResponseBody);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
