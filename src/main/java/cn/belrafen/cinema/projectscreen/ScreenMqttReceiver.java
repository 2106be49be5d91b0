/*
 * Handles MQTT replies to AccountProjectScreen's requests, first reading the message type from the
 * payload. A "my_screen_device" reply for this phone becomes a one-item device list posted as code
 * 0 and stops the search timeout from reporting; a "go_screen_device_success" reply posts code 1.
 * Other types, unparsable replies and devices without a name are ignored. Everything goes through
 * screen.handler, so listeners run on that handler's thread rather than this one.
 */
package cn.belrafen.cinema.projectscreen;

import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.entity.projectionscreen.DevicesResult;
import cn.belrafen.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class ScreenMqttReceiver implements MQTTClient.MQTTReceiveListener {
    final AccountProjectScreen screen;

    ScreenMqttReceiver(AccountProjectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void receiveMessage(String s, MqttMessage mqttMessage) {
        // Decodes the payload bytes with the platform default charset.
        final String data = new String(mqttMessage.getPayload());
        String msg_type = DataUtils.getMQTTMessageType(data);
        if (msg_type != null && msg_type.equals("my_screen_device")) {//搜索电视
            PkLog.d(AccountProjectScreen.TAG, " 搜索电视 mqtt receiveMessage = " + new String(mqttMessage.getPayload()));
            ProjectionScreenRequest projectionScreenRequest = DataUtils.getProjectionScreenRequest(data);
            // An unparsable reply, or a device with a null or empty name, is dropped silently; the
            // pending timeout can still report null.
            if (projectionScreenRequest == null) return;
            DeviceEntity deviceEntity = projectionScreenRequest.content;
            if (deviceEntity == null || deviceEntity.device_name == null || "".equals(deviceEntity.device_name))
                return;
            // The parsed object's own msg_type must agree with the type read from the raw text.
            if (projectionScreenRequest.msg_type != null && projectionScreenRequest.msg_type.equals("my_screen_device")) {
                // Only replies naming this phone's device id count, so replies meant for another
                // phone on the same channel are ignored.
                if (projectionScreenRequest.content.phone_device_id.equals(UserInfoGlobal.getInstance().getmDeviceId())) {
                    DevicesResult devicesResult = new DevicesResult();
                    devicesResult.content = new ArrayList<>();
                    devicesResult.content.add((projectionScreenRequest.content));
                    // Cleared before posting so the pending timeout will not also report null;
                    // each accepted reply posts its own one-item list, so two TVs mean two
                    // onResult calls.
                    screen.searching = false;
                    screen.handler.obtainMessage(0, devicesResult.content).sendToTarget();
                }
            }

        } else if (msg_type != null && msg_type.equals("go_screen_device_success")) {
            PkLog.d(AccountProjectScreen.TAG, " 连接电视 mqtt receiveMessage = " + new String(mqttMessage.getPayload()));
            // Any reply of this type counts as connected; the payload is only logged.
            screen.handler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void sendMessageSuccess(int i, MQTT.message_type messageType) {
        PkLog.d(AccountProjectScreen.TAG, "------send  MessageSuccess------>");
    }
}
