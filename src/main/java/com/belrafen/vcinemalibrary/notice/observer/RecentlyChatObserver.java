package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a new chat message.
 */
public interface RecentlyChatObserver {

    void receiveRecentlyChat(NoticeBean noticeBean);
}
