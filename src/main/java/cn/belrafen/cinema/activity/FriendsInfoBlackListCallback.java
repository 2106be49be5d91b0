package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.AddBlackListBean;

/**
 * Handles the reply to adding a blacklist entry. On success it calls getOtherInfo, which reloads the profile and its blacklist state.
 */
class FriendsInfoBlackListCallback extends ObserverCallback<AddBlackListBean> {

    final OtherHomepageActivity activity;

    FriendsInfoBlackListCallback(OtherHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddBlackListBean response) {
        activity.getOtherInfo();
    }

    @Override
    public void onFailed(String msg) {

    }
}
