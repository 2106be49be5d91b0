/*
 * Turns a pay order into a payment. The response's order_url field holds a JSON string, which Gson
 * parses into WxPayParams; WxPayHelper then uses those params to start the payment. The progress
 * dialog is dismissed after pay is called, and also on failure.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.WxPayParams;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.request.WxPayHelper;

import com.google.gson.Gson;

class WxPayOrderCallback extends ObserverCallback<PlaySpeedOrderResponseBody> {
    final PumpkinLaboratoryActivity activity;

    WxPayOrderCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlaySpeedOrderResponseBody wxPayOrderResponseBody) {
        String params = wxPayOrderResponseBody.getContent().getOrder_url();
        Gson gson = new Gson();
        // A malformed string makes Gson throw here, before the dialog dismissal on the last line
        // is reached.
        WxPayParams wxPayParams = gson.fromJson(params,WxPayParams.class);
        WxPayHelper wxPayHelper = new WxPayHelper(activity,wxPayParams);
        wxPayHelper.pay();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailed(String errorInfo) {
        activity.dismissProgressDialog();
    }
}
