package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a notice that someone liked the user's content.
 */
public interface SupportMeObserver {

    void receiveSupportMe(NoticeBean noticeBean);
}
