/*
 * Relays each notice from NoticeObserved, unfiltered, to every registered CollectionObserver via
 * receiveCollection. The first getInstance call creates the instance and subscribes it to
 * NoticeObserved, and until then no notice reaches listeners added here.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CollectionObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;

import java.util.ArrayList;
import java.util.List;

public class CollectionObserved implements NoticeObserver {
    private static final String TAG = "CollectionObserved";
    private static CollectionObserved instance;
    public static CollectionObserved getInstance() {
        if (instance == null) {
            instance = new CollectionObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<CollectionObserver> observers = new ArrayList<>();

    private CollectionObserved() {
    }

    /**
     * Null is ignored and a listener already present is not added again, so each listener is
     * called once per notice.
     */
    public void add(CollectionObserver observer) {
        if (observer == null) {
            return;
        }
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(CollectionObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        dispatchCollection(noticeBean);
    }

    private void dispatchCollection(NoticeBean noticeBean) {
        // The copy lets a listener add or remove listeners inside receiveCollection, and the
        // change applies from the next notice.
        List<CollectionObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveCollection(noticeBean);
        }
    }

    public void destroy() {

    }
}
