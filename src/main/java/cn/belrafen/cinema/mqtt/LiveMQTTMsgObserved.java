/*
 * Keeps the live-room bulletin observers and fans incoming MQTT messages out to them. Observers
 * are held by weak reference in a SparseArray keyed by their hashCode, so registering does not
 * keep an observer alive. notifyObservers turns the message code into a MsgType and lets that type
 * deliver the content to each observer that is still reachable. Channel subscribe and unsubscribe
 * calls go straight to MQTTClientAph.INSTANCE.
 */
package cn.belrafen.cinema.mqtt;

import android.util.SparseArray;

import com.belrafen.vcinemalibrary.mqtt.MsgType;
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 直播间的消息通知中心
 */
public class LiveMQTTMsgObserved {

    private SparseArray<WeakReference<BulletMsgObserver>> observers = new SparseArray<>();

    private static LiveMQTTMsgObserved instance = null;

    public static LiveMQTTMsgObserved getInstance() {
        if (instance == null) {
            instance = new LiveMQTTMsgObserved();
        }
        return instance;
    }

    public void addObserver(BulletMsgObserver observable) {
        WeakReference<BulletMsgObserver> reference = new WeakReference<>(observable);
        // Keyed by hashCode, so adding the same observer again replaces its entry, and two
        // observers with equal hash codes share one slot.
        observers.put(observable.hashCode(), reference);

    }


    public void notifyObservers(String messageCode, String messageContent) {
        // Skips all work when the array is empty; weak references whose observers were collected
        // stay in the array, so they still count here.
        if (!receiving()) {
            return;
        }
        MsgType type = MsgType.codeOf(messageCode);
        // Codes that codeOf does not recognise are dropped without notice.
        if (type == null) {
            return;
        }
        for (int i = 0; i < observers.size(); i++) {
            BulletMsgObserver observer = observers.valueAt(i).get();
            if (null != observer) {
                // Each observer's delivery is caught on its own, so one failing observer does not
                // stop the rest from receiving the message.
                try {
                    type.perform(observer, messageContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean receiving() {
        return observers.size() > 0;
    }

    /**
     * 移除观察者
     */
    public void removeObserver(BulletMsgObserver observable) {
        if (observable == null) {
            return;
        }
        observers.remove(observable.hashCode());
    }

    /**
     * 单独订阅某个频道的 消息
     */
    public void subscribeChannelId(String channelId) {
        MQTTClientAph.INSTANCE.subscribeLiveBroadCast(channelId);
    }

    public void unSubscribeChannelIds(List<String> channelIds) {
        MQTTClientAph.INSTANCE.unSubscribeLiveBroadCasts(channelIds);
    }
}
