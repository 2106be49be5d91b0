/*
 * Root of the notice chain: update hands a NoticeBean to every registered NoticeObserver in add
 * order. Relays such as CollectionObserved and SystemMsgObserved register here from their own
 * getInstance, so the list fills as those singletons are first requested.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class NoticeObserved {

    private static final String TAG = "NoticeObserved";
    private static NoticeObserved instance;
    public static NoticeObserved getInstance() {
        if (instance == null) {
            instance = new NoticeObserved();
        }
        return instance;
    }

    private NoticeObserved() {
    }

    private List<NoticeObserver> observers = new ArrayList<>();

    public void add(NoticeObserver observer) {
        if (observer == null) {
            return;
        }
        // The logged size is taken before the add, so it does not count this observer.
        PkLog.d(TAG, " addObserver NoticeObserver" + " size = " + this.observers.size());
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(NoticeObserver observer) {
        this.observers.remove(observer);
    }

    public final void update(NoticeBean noticeBean) {
        PkLog.d(TAG, " ### queue size = " + this.observers.size());
        // Iterating a copy means a relay created during dispatch, whose getInstance adds it here,
        // first hears the next notice.
        List<NoticeObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receive(noticeBean);
        }
    }


    public void destroy() {

    }

}
