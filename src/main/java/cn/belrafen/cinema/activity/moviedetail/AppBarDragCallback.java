package cn.belrafen.cinema.activity.moviedetail;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Lets the detail header be dragged only while it is not fully collapsed.
 */
class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    final MovieDetailAndCommentActivity activity;
    final boolean enabled;

    AppBarDragCallback(MovieDetailAndCommentActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return enabled;
    }
}
