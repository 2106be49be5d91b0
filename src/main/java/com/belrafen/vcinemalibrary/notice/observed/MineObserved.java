/*
 * Combines MessageObserved and CollectionObserved output into one stream for MineObserver
 * listeners via receiveMine. The first getInstance call subscribes the instance to both, which
 * builds the whole relay chain under NoticeObserved. MessageObserved passes each notice on five
 * times and CollectionObserved once, so one NoticeObserved.update reaches dispatchMine six times
 * with the same bean.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CollectionObserver;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.notice.observer.MineObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class MineObserved implements
        MessageObserver,
        CollectionObserver {
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static MineObserved instance;

    public static MineObserved getInstance() {
        if (instance == null) {
            instance = new MineObserved();
            // Registering with MessageObserved creates it first if needed, and that in turn
            // creates and subscribes its five relays.
            MessageObserved.getInstance().add(instance);
            CollectionObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<MineObserver> observers = new ArrayList<>();

    private MineObserved() {
    }

    public void add(MineObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver MineObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(MineObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receiveMessage(NoticeBean noticeBean) {
        dispatchMine(noticeBean);
    }


    @Override
    public void receiveCollection(NoticeBean noticeBean) {
        dispatchMine(noticeBean);
    }


    private void dispatchMine(NoticeBean noticeBean) {
        // Iterates a copy, so listeners may add or remove themselves inside receiveMine.
        List<MineObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveMine(noticeBean);
        }
    }

    public void destroy() {

    }


}
