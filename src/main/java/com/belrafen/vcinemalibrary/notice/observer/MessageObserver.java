package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of any message-centre notice (support, comment, system, customer service, chat).
 */
public interface MessageObserver {

    void receiveMessage(NoticeBean noticeBean);
}
