/*
 * Merges five notice streams (SupportMe, CommandMe, SystemMsg, ConnectCustomService and
 * RecentlyChat) into one stream delivered to MessageObserver listeners via receiveMessage. The
 * first getInstance call subscribes the instance to all five relays, and each relay subscribes
 * itself to NoticeObserved. Each relay forwards every notice unfiltered, so one
 * NoticeObserved.update call reaches dispatchMessage five times with the same NoticeBean, once per
 * relay, in the order the relays sit in NoticeObserved's list.
 */
package com.belrafen.vcinemalibrary.notice.observed;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class MessageObserved implements
        SupportMeObserver,
        CommandMeObserver,
        SystemMsgObserver,
        ConnectCustomServiceObserver,
        RecentlyChatObserver {
    private final static String TAG = NoticeObserved.class.getSimpleName();

    private static MessageObserved instance;

    public static MessageObserved getInstance() {
        if (instance == null) {
            instance = new MessageObserved();
            // Each relay's getInstance also creates that relay and registers it with
            // NoticeObserved if it does not exist yet, so this block builds the whole chain below
            // MessageObserved.
            SupportMeObserved.getInstance().add(instance);
            CommandMeObserved.getInstance().add(instance);
            SystemMsgObserved.getInstance().add(instance);
            ConnectCustomServiceObserved.getInstance().add(instance);
            RecentlyChatObserved.getInstance().add(instance);
        }
        return instance;
    }

    private List<MessageObserver> observers = new ArrayList<>();

    private MessageObserved() {
    }

    /**
     * Null is dropped and duplicates are skipped, so a listener gets one receiveMessage per
     * incoming relay call and no more.
     */
    public void add(MessageObserver observer) {
        if (observer == null) {
            return;
        }
        PkLog.d(TAG, " addObserver MessageObserver");
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
    }

    public void remove(MessageObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * All five receive methods funnel into dispatchMessage, with no way to tell which relay
     * delivered the notice.
     */
    @Override
    public void receiveSupportMe(NoticeBean noticeBean) {
        dispatchMessage(noticeBean);
    }

    @Override
    public void receiveCommandMe(NoticeBean noticeBean) {
        dispatchMessage(noticeBean);
    }

    @Override
    public void receiveSystemMsg(NoticeBean noticeBean) {
        dispatchMessage(noticeBean);
    }

    @Override
    public void receiveConnectCustomService(NoticeBean noticeBean) {
        dispatchMessage(noticeBean);
    }

    @Override
    public void receiveRecentlyChat(NoticeBean noticeBean) {
        dispatchMessage(noticeBean);
    }


    /**
     * The list is copied once, so observers added during dispatch get the next notice.
     */
    private void dispatchMessage(NoticeBean noticeBean) {
        List<MessageObserver> snapshot = new ArrayList<>(observers);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).receiveMessage(noticeBean);
        }
    }

    public void destroy() {

    }


}
