package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a message from customer service.
 */
public interface ConnectCustomServiceObserver {

    void receiveConnectCustomService(NoticeBean noticeBean);
}
