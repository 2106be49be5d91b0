/*
 * Finds the TVs signed in to the same account and asks one of them to start playback, sending JSON
 * over the shared MQTT client on the SCREEN channel. Each request is sent with
 * mqttReceiveListener, so replies reach ScreenMqttReceiver, which posts numbered messages to
 * handler; ScreenMessageHandler then calls the stored listeners on the main thread. A search also
 * arms a five-second timer that reports a null result unless a reply has cleared searching first.
 * Listeners live in fields, so each new call replaces the listener from the previous one.
 */
package cn.belrafen.cinema.projectscreen;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.alibaba.fastjson.JSON;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountProjectScreen {
    final static String TAG = "AccountProjectScreen";

    /**
     * Starts true; ScreenMqttReceiver sets it false when it accepts a device reply, and
     * SearchTimeoutTimer reports the empty result only while it is still true.
     */
    boolean searching = true;
    private CountDownTimer searchTimer;
    private MQTTClient.MQTTReceiveListener mqttReceiveListener = new ScreenMqttReceiver(this);
    OnConnectDeviceListener connectDeviceListener;
    OnFindSameAccountDeviceListener findSameAccountDeviceListener;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * delivers the MQTT reply.
     */
    Handler handler = new ScreenMessageHandler(this, Looper.getMainLooper());

    /**
     * Cancels any running timer first so repeated searches never leave two timeouts pending; 5 s
     * in total with 1 s ticks, and only the finish matters.
     */
    private void startSearchTimeout() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        searchTimer = new SearchTimeoutTimer(this, 5 * 1000, 1000).start();
    }


    /**
     * Stores the listener, reports the start, then builds and sends a "start_tv_screen" message;
     * success is not known here but arrives later as a "go_screen_device_success" reply handled by
     * ScreenMqttReceiver.
     */
    public void connectDevicePlaySeries(DeviceEntity deviceEntity, int movie_id, int movie_season_id, int movie_season_index, int movie_season_series_id, int movie_season_series_index, long play_length, OnConnectDeviceListener listener) {
        connectDeviceListener = listener;
        // Code 2 goes through the message queue, so onStart runs later from the main looper rather
        // than inside this call.
        handler.obtainMessage(2).sendToTarget();

        try {
            ProjectionScreenRequest projectionScreenRequest = new ProjectionScreenRequest();
            DeviceEntity entity = new DeviceEntity();
            // User id comes from the signed-in user; only the id and name are taken from the
            // chosen device.
            entity.user_id = UserInfoGlobal.getInstance().getUserId();
            entity.device_id = deviceEntity.device_id;
            entity.device_name = deviceEntity.device_name;
            entity.movie_id = movie_id;
            // A season id of 0, as for a single film, skips all four season fields, which keep
            // whatever a new DeviceEntity starts with.
            if (movie_season_id != 0) {
                entity.movie_season_id = movie_season_id;
                entity.movie_season_index = movie_season_index;
                entity.movie_season_series_id = movie_season_series_id;
                entity.movie_season_series_index = movie_season_series_index;
            }
            entity.play_length = play_length;
            projectionScreenRequest.content = entity;
            projectionScreenRequest.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            projectionScreenRequest.msg_type = "start_tv_screen";
            projectionScreenRequest.timestamp = System.currentTimeMillis();
            // The payload actually sent is built from the entity fields, each turned into text
            // with String.valueOf, plus the app version.
            String jsonData = MqttMessageFormat.startTvScreen(String.valueOf(entity.user_id), String.valueOf(entity.device_id), String.valueOf(entity.device_name), String.valueOf(entity.movie_id), String.valueOf(entity.movie_season_id), String.valueOf(entity.movie_season_index), String.valueOf(entity.movie_season_series_id), String.valueOf(entity.movie_season_series_index), String.valueOf(play_length), AppUtil.APP_VER);
            PumpkinGlobal.mMQTT.sendMqttMessage(jsonData, MQTT.message_type.SCREEN, mqttReceiveListener);
        } catch (Exception e) {
            // Any exception while building or sending reports onFailed through the same queue and
            // is passed to the error collector.
            handler.obtainMessage(3).sendToTarget();
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }
    }


    /**
     * 搜索同一账号下的TV
     */
    public void searchSameAccountDevice(OnFindSameAccountDeviceListener listener) {
        // Replaces any earlier listener, so only the latest caller hears about results.
        findSameAccountDeviceListener = listener;
        sendSearchDeviceRequest();
    }

    private void sendSearchDeviceRequest() {
        try {
            // The timer starts before anything is sent, so even if sending throws below, the
            // listener still gets a null result after five seconds.
            startSearchTimeout();

            PkLog.d(TAG, " 搜索电视  mqtt ");
            // Builds
            // {"msg_type":"get_screen_device_list","timestamp":"…","device_id":…,"content":{"user_id":"…"}};
            // the timestamp here is text.
            Map<String, String> content = new HashMap<>();
            content.put("user_id", String.valueOf(UserInfoGlobal.getInstance().getUserId()));
            HashMap<String, Object> json = new HashMap<>();
            json.put("msg_type", "get_screen_device_list");
            json.put("timestamp", System.currentTimeMillis() + "");
            json.put("device_id", UserInfoGlobal.getInstance().getmDeviceId());
            json.put("content", content);
            String projectionScreenMessage = JSON.toJSONString(json);
            PumpkinGlobal.mMQTT.sendMqttMessage(projectionScreenMessage, MQTT.message_type.SCREEN, mqttReceiveListener);
            PkLog.i(TAG, "projectionScreenMessage:" + projectionScreenMessage);

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }


    /**
     * onResult receives a one-item list for each accepted reply, or null when the search times
     * out.
     */
    public interface OnFindSameAccountDeviceListener{
        void onResult(List<DeviceEntity> devices);
    }


    /**
     * onStart fires before the send, onConnected when the TV confirms, onFailed when building or
     * sending throws.
     */
    public interface OnConnectDeviceListener {
        void onConnected();

        void onFailed();

        void onStart();
    }
}
