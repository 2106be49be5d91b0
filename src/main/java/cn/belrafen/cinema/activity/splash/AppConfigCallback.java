/*
 * Receives the result of the global config request for SplashActivity. On failure it shows a
 * blocking exit dialog. On success it starts MQTT, requests the splash info and then asks the
 * activity whether it may move on to the main screen.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class AppConfigCallback implements PumpkinAppGlobal.GetConfCallback {
    final SplashActivity activity;

    AppConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getConfFail(boolean isTimeout, String msg) {
        PkLog.d("nihao", "---getConfFail---");
        activity.showExitDialog("网络异常，请重启应用重试", true);
    }

    @Override
    public void getConfSuccess() {
        PkLog.d("nihao", "---getConfSuccess---");
        PumpkinGlobal.getInstance().initMqtt();
        activity.requestSplashInfo();
        // The flag is set before navigateToMainIfReady runs, so that check sees config as
        // finished.
        activity.isConfSuccess = true;
        activity.navigateToMainIfReady("conf");
    }
}
