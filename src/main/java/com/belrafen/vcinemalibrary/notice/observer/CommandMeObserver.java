package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a notice that someone commented on the user.
 */
public interface CommandMeObserver {

    void receiveCommandMe(NoticeBean noticeBean);
}
