package com.belrafen.vcinemalibrary.notice.message

/** Told the user's unread message count (and its badge text) when it changes. */
interface UnReadMessageNumObserver {

    fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String)

    /** False for observers that do not want updates now. */
    fun isOpenUpdateUnReadMsgNum(): Boolean = true
}
