package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.R;

/**
 * Shows the favourite state on the collect button (on the UI thread).
 */
class FavoriteUpdateRunnable implements Runnable {
    final FindListTinyPlayActivity activity;
    final int status;

    FavoriteUpdateRunnable(FindListTinyPlayActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        int icon = status == 1 ? R.drawable.icon_movie_detail_already_collect : R.drawable.icon_movie_detail_collect;
        activity.collectText.setCompoundDrawables(null, activity.getIconDrawable(icon), null, null);
        activity.collectText.setText(R.string.video_detail_collect);
    }
}
