package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;

/**
 * Keeps whether this chat may be written to (and the block-list code the more button reads), then
 * loads the first page of messages; the messages are loaded when the status is not available too.
 */
class SendStatusCallback extends ObserverCallback<CanChatBean> {
    final ChatActivity activity;

    SendStatusCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CanChatBean canChatBean) {
        activity.canChatBean = canChatBean;
        activity.refresh();
    }

    @Override
    public void onFailed(String error) {
        activity.refresh();
    }
}
