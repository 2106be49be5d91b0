/*
 * Fans MQTT live-broadcast messages out to BulletMsgObserver listeners on the main thread, and
 * remembers the channel values needed to resubscribe. Callers subscribe and unsubscribe through an
 * MQTTClient, the channel values are stored here, and reSub later replays them. notifyObservers
 * wraps a MsgType call in a Performer and hands it to notice, which posts one Runnable to the main
 * looper that walks the weakly held observers.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.mqtt.MsgType;
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver;

import java.lang.ref.WeakReference;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;

public class LiveMQTTMsgObserved {

    private static LiveMQTTMsgObserved instance;

    /**
     * Keyed by observer.hashCode(), so two observers with equal hash codes share one slot and the
     * later add replaces the earlier one.
     */
    private SparseArray<WeakReference<BulletMsgObserver>> observers = new SparseArray<>();

    public static LiveMQTTMsgObserved getInstance() {
        if (instance == null) {
            instance = new LiveMQTTMsgObserved();
        }
        return instance;
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private String channelId;
    private List<String> channelIds;

    /**
     * 是否存在观察者
     */
    public boolean receiving() {
        // Counts map entries, including weak references whose observer has already been collected.
        return observers.size() > 0;
    }

    /**
     * 订阅某个频道
     */
    public void subscribeChannelId(@NonNull MQTTClient mqttClient, String channelId) {
        this.channelId = channelId;
        MqttClient client = mqttClient.getMqttClient();
        // When the client is missing or disconnected, only reConnect is called, and the channel
        // stays in channelId for reSub.
        if (client != null && client.isConnected()) {
            mqttClient.subscribeLiveBroadCast(channelId);
        } else {
            mqttClient.reConnect();
        }

    }

    /**
     * 取消订阅某个频道
     */
    public void unSubscribeChannelIds(@NonNull MQTTClient mqttClient, List<String> channelIds) {
        this.channelIds = channelIds;
        mqttClient.unSubscribeLiveBroadCasts(channelIds);
    }

    public void notice(Performer performer) {
        if (receiving()) {
            handler.post(() -> {
                // Runs on the main thread and reads observers at that moment, so an observer
                // removed between post and run is skipped.
                for (int i = 0; i < observers.size(); i++) {
                    BulletMsgObserver msgObserver = observers.valueAt(i).get();
                    if (msgObserver != null)
                        performer.perform(msgObserver);
                }
            });
        }
    }

    public interface Performer {
        void perform(BulletMsgObserver observer);
    }

    public void notifyObservers(MsgType msgType, String message) {
        if (receiving()) {
            notice(observer -> {
                // Caught inside each observer's call, so one failing observer does not stop the
                // loop over the rest.
                try {
                    msgType.perform(observer, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void addObserver(BulletMsgObserver observer) {
        WeakReference<BulletMsgObserver> reference = new WeakReference<>(observer);
        observers.put(observer.hashCode(), reference);
    }

    public void removeObserver(BulletMsgObserver observer) {
        if (observer == null) {
            return;
        }
        this.observers.remove(observer.hashCode());
    }

    public void reSub(MQTTClient mqttClient) {
        try {
            if (receiving()) {
                unSubscribeChannelIds(mqttClient, this.channelIds);
                subscribeChannelId(mqttClient, this.channelId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
