package com.belrafen.base.player.receiver;

import android.os.Bundle;

import com.belrafen.base.player.player.OnTimerUpdateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The receivers of a player by key, in the order added. A receiver added under a key in use
 * replaces the one there.
 */
public class ReceiverGroup implements IReceiverGroup {

    /**
     * Told when receivers join or leave (the player's view shows the covers' views).
     */
    public interface OnReceiverGroupChangeListener {
        void onReceiverAdded(String key, IReceiver receiver);

        void onReceiverRemoved(String key, IReceiver receiver);
    }

    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();
    private final List<OnReceiverGroupChangeListener> changeListeners = new ArrayList<>();
    private OnReceiverEventListener onReceiverEventListener;
    private PlayerStateGetter playerStateGetter;

    public void addReceiver(String key, IReceiver receiver) {
        IReceiver old = receivers.get(key);
        if (old == receiver) {
            return;
        }
        if (old != null) {
            removeReceiver(key);
        }
        receivers.put(key, receiver);
        receiver.bindGroup(this);
        receiver.onReceiverBind();
        for (OnReceiverGroupChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onReceiverAdded(key, receiver);
        }
    }

    public void removeReceiver(String key) {
        IReceiver receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        for (OnReceiverGroupChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onReceiverRemoved(key, receiver);
        }
        receiver.onReceiverUnBind();
        receiver.bindGroup(null);
    }

    public IReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) {
            removeReceiver(key);
        }
    }

    /**
     * The receivers, in the order added.
     */
    public Map<String, IReceiver> getReceivers() {
        return new LinkedHashMap<>(receivers);
    }

    public void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Gets every receiver's own events (after the other receivers have seen them).
     */
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.onReceiverEventListener = listener;
    }

    public void setPlayerStateGetter(PlayerStateGetter getter) {
        this.playerStateGetter = getter;
    }

    @Override
    public PlayerStateGetter getPlayerStateGetter() {
        return playerStateGetter;
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    @Override
    public void dispatchReceiverEvent(IReceiver sender, int eventCode, Bundle bundle) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            if (receiver != sender) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            receiver.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            receiver.onErrorEvent(eventCode, bundle);
        }
    }

    public void dispatchTimerUpdate(int curr, int duration, int bufferPercentage) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            if (receiver instanceof OnTimerUpdateListener) {
                ((OnTimerUpdateListener) receiver).onTimerUpdate(curr, duration, bufferPercentage);
            }
        }
    }
}
