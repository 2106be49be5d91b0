/*
 * Relays each notice from NoticeObserved to every registered SystemMsgObserver through
 * receiveSystemMsg. The first getInstance call creates the instance and subscribes it to
 * NoticeObserved, so listeners added here receive nothing until that has happened. MessageObserved
 * makes that call while building itself.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgObserved implements NoticeObserver {
    /**
     * Resolves to "NoticeObserved", so this class logs under the same tag.
     */
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static SystemMsgObserved instance;

    public static SystemMsgObserved getInstance() {
        if (instance == null) {
            instance = new SystemMsgObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<SystemMsgObserver> observers = new ArrayList<>();

    private SystemMsgObserved() {
    }

    /**
     * Null is ignored, the debug line is written before the duplicate check, and an observer
     * already listed is not appended again.
     */
    public void add(SystemMsgObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver SystemMsgObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(SystemMsgObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        // Passes the bean through unchanged, with no filtering at this level.
        dispatchSystemMsg(noticeBean);
    }

    /**
     * Forwards every notice unfiltered, in add order. The list is copied once, so late additions
     * wait for the next notice.
     */
    private void dispatchSystemMsg(NoticeBean noticeBean) {
        List<SystemMsgObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveSystemMsg(noticeBean);
        }
    }

    public void destroy() {

    }
}
