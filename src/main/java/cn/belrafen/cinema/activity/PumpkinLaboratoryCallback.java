/*
 * Handles the reply to a play-speed order for PumpkinLaboratoryActivity. When the order succeeded
 * it goes on to getPaySuccessUrl; otherwise it closes the progress dialog.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;

class PumpkinLaboratoryCallback extends ObserverCallback<PlaySpeedOrderResponseBody> {

    final PumpkinLaboratoryActivity activity;

    PumpkinLaboratoryCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlaySpeedOrderResponseBody response) {
        // The success branch leaves the progress dialog up. Only the unsuccessful result and
        // onFailed dismiss it here.
        if (response.getContent().isIs_success()) {
            activity.getPaySuccessUrl();
        } else {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onFailed(String msg) {
        activity.dismissProgressDialog();
    }
}
