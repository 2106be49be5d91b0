/*
 * When run, hides the full-screen cover's bottom bar, top bar and play icon together, but only
 * while the bottom bar is showing.
 */
package cn.belrafen.cinema.activity.movie_person.view;

import android.view.View;

final class FullScreenHideRunnable implements Runnable {
    private final MpVideoFullScreenCover cover;

    FullScreenHideRunnable(MpVideoFullScreenCover cover) {
        this.cover = cover;
    }

    @Override
    public final void run() {
        // The bottom bar alone decides whether anything is hidden, whatever the state of the top
        // bar.
        if (cover.getLayout_bottom_movie_person().isShowing()) {
            cover.getLayout_bottom_movie_person().hide();
            cover.getLayout_top().hide();
            cover.getImg_mp_play().setVisibility(View.GONE);
        }
    }
}
