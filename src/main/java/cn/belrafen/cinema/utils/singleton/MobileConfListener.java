/*
 * Receives the conf outcome for the mobile network case and only logs it under the MqttClient tag.
 * Neither method reads or changes the held PumpkinGlobal.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.network.RequestManagerUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class MobileConfListener implements RequestManagerUtil.ConfIsOkListener {

    final PumpkinGlobal pumpkinGlobal;

    MobileConfListener(PumpkinGlobal global) {
        this.pumpkinGlobal = global;
    }

    @Override
    public void confFailed() {
        PkLog.d("MqttClient","MOBILE --- confFailed");
    }

    @Override
    public void confIsOk() {
        PkLog.d("MqttClient","MOBILE --- confIsOk");
    }
}
