/*
 * When run, hides the video cover's bottom bar and its play icon together, but only if that bar is
 * currently showing.
 */
package cn.belrafen.cinema.activity.movie_person.view;

import android.view.View;

final class CoverHideRunnable implements Runnable {
    private final MpVideoCover cover;

    CoverHideRunnable(MpVideoCover cover) {
        this.cover = cover;
    }

    @Override
    public final void run() {
        // When the bar is already hidden, nothing changes, so the play icon keeps its current
        // visibility.
        if (cover.getLayout_bottom_movie_person().isShowing()) {
            cover.getLayout_bottom_movie_person().hide();
            cover.getImg_mp_play().setVisibility(View.GONE);
        }
    }
}
