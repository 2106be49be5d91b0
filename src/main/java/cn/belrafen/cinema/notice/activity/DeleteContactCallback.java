package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;

/**
 * Takes the deleted contact's row out of the recent chat list.
 */
class DeleteContactCallback extends ObserverCallback<DeleteRecentlyChatBean> {
    final MessageActivity activity;
    final int position;

    DeleteContactCallback(MessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(DeleteRecentlyChatBean bean) {
        if (position >= 0 && position < activity.recentlyChatAdapter.getData().size()) {
            activity.recentlyChatAdapter.remove(position);
        }
    }

    @Override
    public void onFailed(String error) {
    }
}
