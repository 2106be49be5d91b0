/*
 * Reacts to the whole app moving between foreground and background by updating shared static flags
 * and switching app-wide services on or off. Going to the background clears the resume flags,
 * turns voice off through PumpkinGlobal, stops shake detection, stops message notifications and
 * calls app.pauseOtherMediaer(false). Coming back sets the flags again, makes sure the shared MQTT
 * connection exists and is connected, then restarts shake detection and message notifications.
 * AppVisibilityTracker drives both callbacks when its count of started activities crosses zero.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver;
import com.belrafen.vcinemalibrary.utils.PkLog;

class AppStateHandler implements PumpkinApplication.AppStateTracker.AppStateChangeListener {

    AppStateHandler(PumpkinApplication app) {
        this.app = app;
    }

    final PumpkinApplication app;

    @Override
    public void appTurnIntoBackGround() {
        PkLog.i("PumpkinApplication_tag", "------------->oncreate 进入后台");

        // Both static flags are cleared together so code reading either one sees the same state,
        // and the foreground callback sets both back to true.
        PumpkinApplication.appIsOnResume = false;
        NetBroadCastReceiver.isResume = false;
        PumpkinGlobal.getInstance().setVoice(false);

        ShakeUtil.getInstance().closeShake();

        AppStateTrackerMessageNotification.getInstance().receivedMessage(false);
        app.pauseOtherMediaer(false);
    }

    @Override
    public void appTurnIntoForeground() {
        PkLog.i("PumpkinApplication_tag", "------------->oncreate 进入前台");
        PumpkinApplication.appIsOnResume = true;
        NetBroadCastReceiver.isResume = true;
        PkLog.d("push_debug", "  PumpkinGloal.mMqtt = " + PumpkinGlobal.mMQTT + " <<<< confIsOk = " + PumpkinAppGlobal.getInstance().confOk);
        if (PumpkinGlobal.mMQTT != null) {
            PkLog.d("push_debug", "  PumpkinGloal.mMqtt.getMqttClient() = " + PumpkinGlobal.mMQTT.getMqttClient());
            if (PumpkinGlobal.mMQTT.getMqttClient() != null) {
                PkLog.d("push_debug", "  PumpkinGloal.mMqtt.getClient().isConnected() = " + PumpkinGlobal.mMQTT.getMqttClient().isConnected());
            }
        }
        // Three cases: with no MQTT object, one is created only if confOk is set and otherwise
        // left for a later return to the foreground; an object with no client or a disconnected
        // client gets reConnect(); a connected client only gets a log line. The "disconnected" log
        // is written in the first two cases even when nothing was created.
        if (PumpkinGlobal.mMQTT == null || PumpkinGlobal.mMQTT.getMqttClient() == null || !PumpkinGlobal.mMQTT.getMqttClient().isConnected()) {
            if (PumpkinGlobal.mMQTT == null) {
                if (PumpkinAppGlobal.getInstance().confOk) {
                    PumpkinGlobal.getInstance().createMqtt();
                }
            } else
                PumpkinGlobal.mMQTT.reConnect();
            PkLog.d("push_debug", " 返回前台 >>>> MQTT状态：断开");
        } else {
            PkLog.d("push_debug", " 返回前台 >>> MQTT状态： -----> 正常 ");
        }
        ShakeUtil.getInstance().openShake();
        // 重新注册消息提醒
        AppStateTrackerMessageNotification.getInstance().receivedMessage(true);
    }
}
