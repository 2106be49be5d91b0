package cn.belrafen.cinema.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A WeChat payment confirmed ("vod_success_by_wx") completes the order of the pay check in
 * progress, which then chooses its movie.
 */
class VodSuccessReceiver extends BroadcastReceiver {
    final ChoiceMovieNewActivity activity;

    VodSuccessReceiver(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("vod_success_by_wx".equals(intent.getAction()) && activity.moviePayHelper != null) {
            activity.moviePayHelper.orderSuccess();
        }
    }
}
