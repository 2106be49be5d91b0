package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.AddBlackListBean;

/**
 * Handles the reply to adding a blacklist entry. On success it calls refreshBlackList.
 */
class FriendsInfoBlackListCallback extends ObserverCallback<AddBlackListBean> {

    final FriendsInfoActivity activity;

    FriendsInfoBlackListCallback(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddBlackListBean response) {
        activity.refreshBlackList();
    }

    @Override
    public void onFailed(String msg) {

    }
}
