/*
 * Forwards every click on the view it is attached to into FriendsInfoActivity.handleClick,
 * whichever view was tapped.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

class FriendsInfoClickListener implements View.OnClickListener {

    final FriendsInfoActivity activity;

    FriendsInfoClickListener(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
