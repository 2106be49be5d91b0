/*
 * Broadcast receiver that makes the home page reload its daily recommendation and prevue data
 * through the presenter when collections change. It does this only while the global vipStatus
 * equals 2.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

class CollectionChangeReceiver extends BroadcastReceiver {

    final FragmentHomePage page;


    CollectionChangeReceiver(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, so the equals checks below never run on null.
        if (TextUtils.isEmpty(action)) return;

        // 仅在 vipStatus 为 2 时刷新
        if (PumpkinGlobal.getInstance().vipStatus == 2) {
            if (action.equals("DELETE_COLLECTION")) {
                int movieId = intent.getIntExtra("MOVIE_ID",0);
                // A missing MOVIE_ID extra gives the default 0, which is treated as nothing to
                // match.
                if (movieId == 0) return;
                if (page.dailyRecommend == null) return;
                // Deleting one item triggers a reload only if it is the shown daily pick: deleting
                // movie 42 while dailyRecommend.movie_id is 42 reloads. Clearing all or adding any
                // item always reloads.
                if (page.dailyRecommend.movie_id == movieId)
                    page.presenter.getDailyAndPrevueData();
            } else if (action.equals("delete_all_collection_movie")) {
                page.presenter.getDailyAndPrevueData();
            } else if (action.equals("ADD_COLLECTION")) {
                page.presenter.getDailyAndPrevueData();
            }
        }
    }
}
