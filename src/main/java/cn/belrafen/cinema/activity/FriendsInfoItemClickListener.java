/*
 * Opens MyModalActivity when an item on a profile page is tapped, but only when that profile
 * belongs to the logged-in user. The profile's user id, together with the current user's nickname
 * and photo, go along as intent extras.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.user.activity.MyModalActivity;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class FriendsInfoItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The profile activity whose otherUserId is read at click time, so the check uses whatever id
     * the page holds when the tap happens.
     */
    final OtherHomepageActivity activity;

    FriendsInfoItemClickListener(OtherHomepageActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked adapter, view and position play no part in the decision or the extras. The same
     * screen opens for any item tapped.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts only when activity.otherUserId is the logged-in user. Any other profile ignores the
        // click.
        if (
                !UserInfoGlobal
                        .getInstance()
                        .isSelf(activity.otherUserId)
        ) {
            return;
        }

        // Name and avatar come from the logged-in user, which the isSelf check ties to
        // activity.otherUserId.
        activity.startActivity(
                new Intent(
                        activity,
                        MyModalActivity.class
                ).putExtra(
                        "COMMENT_USER_ID",
                        activity.otherUserId
                ).putExtra(
                        "user_name",
                        LoginUserManager
                                .getInstance()
                                .getUserInfo()
                                .user_nickname
                ).putExtra(
                        "user_avatar",
                        LoginUserManager
                                .getInstance()
                                .getUserInfo()
                                .user_photo
                )
        );
    }
}
