package cn.belrafen.cinema.activity.renew.fragment;

import android.view.View;

import cn.belrafen.cinema.R;

/**
 * Plays the row after the finished one by clicking its play image, if that row is laid out.
 */
class PumpkinDotNextPlayRunnable implements Runnable {
    final PumpkinDotVodFragment fragment;

    PumpkinDotNextPlayRunnable(PumpkinDotVodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.completedAdapterPosition + 1 < fragment.renewAdapter.getData().size()) {
            View nextShortPlayView = fragment.renewAdapter.getViewByPosition(fragment.completedAdapterPosition + 1, R.id.img_short_play);
            if (nextShortPlayView != null) {
                nextShortPlayView.performClick();
            }
        }
    }
}
