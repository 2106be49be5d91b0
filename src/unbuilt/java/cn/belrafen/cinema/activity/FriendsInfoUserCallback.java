/*
 * Handles the profile reply for FriendsInfoActivity. On success it stores the result, applies the
 * follow status and user info, then starts loading the user category list and the movie comments.
 */
package cn.belrafen.cinema.activity;

import android.app.Activity;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;

class FriendsInfoUserCallback extends ObserverCallback<UserResult> {

    final FriendsInfoActivity activity;

    FriendsInfoUserCallback(FriendsInfoActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Closing the progress dialog here covers every outcome that ends in onComplete.
        super.onComplete();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
    }

    @Override
    public void onSuccess(UserResult response) {
        activity.userResult = response;
        activity.setFollowStatus(
                response
                        .content
                        .getFollow_status()
        );
        activity.bindUserInfo(response);

        // The first list load passes null as the adapter, while the load-more path passes the
        // row's own adapter.
        activity.loadSubList(activity.userId, "user", null, 30);

        activity.getMovieComments();
    }
}
