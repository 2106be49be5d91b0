package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.AddBlackListBean;

/**
 * After the block list changed, the send status is read again, so the more button and sending
 * follow the new state.
 */
class BlackUserCallback extends ObserverCallback<AddBlackListBean> {
    final ChatActivity activity;

    BlackUserCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddBlackListBean result) {
        activity.loadSendStatus();
    }

    @Override
    public void onFailed(String error) {
    }
}
