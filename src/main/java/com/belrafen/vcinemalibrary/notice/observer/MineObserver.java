package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a notice shown on the user's own page (messages and collections).
 */
public interface MineObserver {

    void receiveMine(NoticeBean noticeBean);
}
