/*
 * Handles the post-payment lookup. It always dismisses the progress dialog, and when the response
 * carries a non-empty pay_success_url it opens that URL in WebViewActivity under the WEB_H5 extra.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;

import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedPaySuccessEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class PaySuccessCallback extends ObserverCallback<PlaySpeedPaySuccessEntity> {
    final PumpkinLaboratoryActivity activity;

    PaySuccessCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlaySpeedPaySuccessEntity playSpeedPaySuccessEntity) {
        activity.dismissProgressDialog();
        // Only the empty string is excluded, and this line requires both the content and the URL
        // to be non-null.
        if (!playSpeedPaySuccessEntity.getContent().getPay_success_url().equals("")) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("WEB_H5", playSpeedPaySuccessEntity.getContent().getPay_success_url());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailed(String errorInfo) {
        activity.dismissProgressDialog();
    }
}
