package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;

/**
 * Shows the loaded messages (the first page replaces the list, a later page goes above it) and
 * ends the pull-to-refresh; the first page scrolls to the newest message.
 */
class MessageListCallback extends ObserverCallback<ChatMessageListBean> {
    final ChatActivity activity;

    MessageListCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatMessageListBean bean) {
        activity.refresh_layout.finishRefresh();
        if (bean == null || bean.content == null) {
            return;
        }
        if (activity.page == 1) {
            activity.chatAdapter.setNewData(bean.content);
            if (activity.chatAdapter.getData().size() > 0) {
                activity.recyclerView.scrollToPosition(activity.chatAdapter.getData().size() - 1);
            }
        } else {
            activity.chatAdapter.addData(0, bean.content);
        }
    }

    @Override
    public void onFailed(String error) {
        activity.refresh_layout.finishRefresh();
    }
}
