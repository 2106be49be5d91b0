/*
 * Routes a section card tap by category_type: type 10 logs an action and opens watch history, type
 * 20 opens favorites without logging, and any other type does nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Opens favorites or history from the corresponding section card.
 */
class HistoryCollectClickListener implements View.OnClickListener {

    final FragmentHomePage.HomeCategoryAdapter section;
    final HomeEntity entity;

    HistoryCollectClickListener(FragmentHomePage.HomeCategoryAdapter section, HomeEntity entity) {
        this.section = section;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.category_type == 10) {
            VCLogGlobal.getInstance().setActionLog("H40");
            // Both branches build the Intent from the static FragmentHomePage.mainActivity rather
            // than the adapter context, and start it through the fragment.
            section.homePage.startActivity(
                    new Intent(FragmentHomePage.mainActivity, MovieHistoryActivity2.class));
        } else if (entity.category_type == 20) {
            section.homePage.startActivity(
                    new Intent(FragmentHomePage.mainActivity, MovieCollectActivity.class));
        }
    }
}
