/*
 * Relays each notice from NoticeObserved to every registered CommandMeObserver through
 * receiveCommandMe. The first getInstance call both builds the instance and subscribes it to
 * NoticeObserved, so that call must happen before any notice is expected. MessageObserved makes
 * that call while building itself.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class CommandMeObserved implements NoticeObserver{
    /**
     * Resolves to "NoticeObserved", so this class logs under the same tag as NoticeObserved.
     */
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static CommandMeObserved instance;

    public static CommandMeObserved getInstance() {
        if (instance == null) {
            instance = new CommandMeObserved();
            NoticeObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<CommandMeObserver> observers = new ArrayList<>();

    private CommandMeObserved() {
    }

    public void add(CommandMeObserver observer) {
        if (observer == null) {
            return;
        }
        // The log line runs before the duplicate check, so it also appears for an observer that is
        // already registered and is then skipped.
        PkLog.d(TAG, " addObserver CommandMeObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(CommandMeObserver observer) {
        this.observers.remove(observer);
    }

    @Override
    public void receive(NoticeBean noticeBean) {
        dispatchCommandMe(noticeBean);
    }

    /**
     * Forwards every notice unfiltered, in add order. The list is copied once, so observers added
     * during the loop wait for the next notice.
     */
    private void dispatchCommandMe(NoticeBean noticeBean) {
        List<CommandMeObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveCommandMe(noticeBean);
        }
    }

    public void destroy() {

    }
}
