/*
 * Builds the MQTT connection from the token reply. A reply with content creates a new MQTTClient
 * from the run mode, client id, current user id as a string, session id and returned token, stores
 * it in the static PumpkinGlobal.mMQTT and initializes NoticeManager with it. A missing token or a
 * failed request only logs and leaves mMQTT as it was.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.entity.mqtt.MQTTResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

//远程获取并解析mqtt的回调
 class MqttCreateCallback extends ObserverCallback<MQTTResult> {
     final PumpkinGlobal pumpkinGlobal;

     MqttCreateCallback(PumpkinGlobal global) {
        this.pumpkinGlobal = global;
    }

    @Override
    public void onSuccess(MQTTResult tmpMQTTResult) {
        if (tmpMQTTResult != null && tmpMQTTResult.content != null) {
            int user_id = UserInfoGlobal.getInstance().getUserId();
            try {
                if (PumpkinGlobal.mMQTT != null) {
                    // The old client reference is dropped first, so if building the new one
                    // throws, mMQTT ends up null and NoticeManager is not re-initialized.
                    PumpkinGlobal.mMQTT = null;
                }
                String sessionToken = SessionIdManager.getSessionId();
                PumpkinGlobal.mMQTT = new MQTTClient(pumpkinGlobal.mRunMode
                        , AphClientIdManager.getInstance().getClientId()
                        , String.valueOf(user_id), sessionToken, tmpMQTTResult.content.token);

                NoticeManager.getInstance().init(PumpkinGlobal.mMQTT);
            } catch (Exception e) {
                e.printStackTrace();
                PkLog.e("MqttClient", "re mqtt ex = " + e);
            }
        } else {
            PkLog.e("MqttClient", "re mqtt token为空");
        }
    }

    @Override
    public void onFailed(String message) {
        PkLog.e("MqttClient", "createMqtt failed》》》》" + message);
    }
}
