/*
 * Relays each notice from NoticeObserved, unfiltered, to every registered RecentlyChatObserver via
 * receiveRecentlyChat. The first getInstance call builds the instance and subscribes it to
 * NoticeObserved. MessageObserved triggers that call and registers itself here as a listener.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class RecentlyChatObserved implements NoticeObserver{
    /**
     * Equals "NoticeObserved", so logs from here appear under that tag.
     */
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static RecentlyChatObserved instance;

    public static RecentlyChatObserved getInstance() {
        if (instance == null) {
            instance = new RecentlyChatObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<RecentlyChatObserver> observers = new ArrayList<>();

    private RecentlyChatObserved() {
    }

    /**
     * Null is ignored, and an observer already present is logged but not added again, so it is
     * called once per notice.
     */
    public void add(RecentlyChatObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver RecentlyChatObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(RecentlyChatObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        dispatchRecentlyChat(noticeBean);
    }

    private void dispatchRecentlyChat(NoticeBean noticeBean) {
        // The copy keeps the loop stable when a listener adds or removes observers inside
        // receiveRecentlyChat.
        List<RecentlyChatObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveRecentlyChat(noticeBean);
        }
    }

    public void destroy() {

    }
}
