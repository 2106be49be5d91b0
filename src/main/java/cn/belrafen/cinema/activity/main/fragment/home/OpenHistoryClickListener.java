/*
 * Starts the watch history screen from the adapter's context with an empty Bundle as extras;
 * unlike OpenCollectClickListener it records no action log and reads no category entity.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;

/**
 * Opens the watch history screen.
 */
class OpenHistoryClickListener implements View.OnClickListener {

    final FragmentHomePage.HomeCategoryAdapter section;

    OpenHistoryClickListener(FragmentHomePage.HomeCategoryAdapter section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        section.mContext.startActivity(
                new Intent(section.mContext, MovieHistoryActivity2.class).putExtras(bundle));
    }
}
