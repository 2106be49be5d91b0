package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;

/**
 * Told of a system notice.
 */
public interface SystemMsgObserver {

    void receiveSystemMsg(NoticeBean noticeBean);
}
