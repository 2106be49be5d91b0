/*
 * Receives the conf outcome for the WiFi case and only logs it under the MqttClient tag. The held
 * PumpkinGlobal is never used.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.network.RequestManagerUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class WifiConfListener implements RequestManagerUtil.ConfIsOkListener {

    final PumpkinGlobal pumpkinGlobal;

    WifiConfListener(PumpkinGlobal global) {
        this.pumpkinGlobal = global;
    }

    @Override
    public void confFailed() {
        PkLog.d("MqttClient","WIFI --- confFailed");
    }

    @Override
    public void confIsOk() {
        PkLog.d("MqttClient","WIFI --- confIsOk");
    }
}
