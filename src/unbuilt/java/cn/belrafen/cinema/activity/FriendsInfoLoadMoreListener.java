/*
 * Turns a load-more request from one horizontal category row into FriendsInfoActivity.loadSubList
 * for the profile's userId. It passes that row's category id and adapter with a fixed value of 30.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.user.adapter.FriendInfoMovieAdapter;
import cn.belrafen.cinema.user.adapter.FriendInfoMovieHorizontalAdapter;

class FriendsInfoLoadMoreListener implements FriendInfoMovieAdapter.OnSubLoadMoreListener {

    final FriendsInfoActivity activity;

    FriendsInfoLoadMoreListener(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubLoadMore(String categoryId, FriendInfoMovieHorizontalAdapter adapter) {
        activity.loadSubList(
                activity.userId,
                categoryId,
                adapter,
                30
        );
    }
}
