package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of every notice that arrives.
 */
public interface NoticeObserver {

    void receive(NoticeBean noticeBean);
}
