package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a notice about collections.
 */
public interface CollectionObserver {

    void receiveCollection(NoticeBean noticeBean);
}
