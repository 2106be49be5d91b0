/*
 * Relays each notice from NoticeObserved, unfiltered, to every registered
 * ConnectCustomServiceObserver through receiveConnectCustomService. The first getInstance call
 * builds the instance and subscribes it to NoticeObserved. MessageObserved makes that call and
 * registers itself here.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class ConnectCustomServiceObserved implements NoticeObserver{
    /**
     * Evaluates to "NoticeObserved", so log output shares that class's tag.
     */
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static ConnectCustomServiceObserved instance;

    public static ConnectCustomServiceObserved getInstance() {
        if (instance == null) {
            instance = new ConnectCustomServiceObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<ConnectCustomServiceObserver> observers = new ArrayList<>();

    private ConnectCustomServiceObserved() {
    }

    /**
     * Ignores null, logs, and then appends only if the observer is not already in the list, which
     * keeps add order for dispatch.
     */
    public void add(ConnectCustomServiceObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver ConnectCustomServiceObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(ConnectCustomServiceObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        dispatchConnectCustomService(noticeBean);
    }

    private void dispatchConnectCustomService(NoticeBean noticeBean) {
        // Dispatch iterates a copy, so observers added or removed during a callback are seen from
        // the next notice on.
        List<ConnectCustomServiceObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveConnectCustomService(noticeBean);
        }
    }

    public void destroy() {

    }
}
