/*
 * Relays each notice from NoticeObserved, unfiltered, to every registered SupportMeObserver via
 * receiveSupportMe. Its first getInstance call both creates the instance and subscribes it to
 * NoticeObserved. MessageObserved relies on that step when it registers here.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class SupportMeObserved implements NoticeObserver{
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static SupportMeObserved instance;

    /**
     * Later calls return the stored instance and do not subscribe it again.
     */
    public static SupportMeObserved getInstance() {
        if (instance == null) {
            instance = new SupportMeObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<SupportMeObserver> observers = new ArrayList<>();

    private SupportMeObserved() {
    }

    /**
     * Null is dropped and duplicates are skipped, which keeps dispatch order equal to add order.
     */
    public void add(SupportMeObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver SupportMeObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(SupportMeObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        dispatchSupportMe(noticeBean);
    }

    private void dispatchSupportMe(NoticeBean noticeBean) {
        // Copied so that changes made by a listener during receiveSupportMe apply from the next
        // notice.
        List<SupportMeObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveSupportMe(noticeBean);
        }
    }

    public void destroy() {

    }

}
