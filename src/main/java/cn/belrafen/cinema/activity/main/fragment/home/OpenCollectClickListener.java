/*
 * Starts the favorites screen from the adapter's context with an empty Bundle as extras, then
 * records the "H31" action log; unlike HistoryCollectClickListener it reads no category entity.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Opens the favorites screen.
 */
class OpenCollectClickListener implements View.OnClickListener {

    final FragmentHomePage.HomeCategoryAdapter section;

    OpenCollectClickListener(FragmentHomePage.HomeCategoryAdapter section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        section.mContext.startActivity(
                new Intent(section.mContext, MovieCollectActivity.class).putExtras(bundle));
        VCLogGlobal.getInstance().setActionLog("H31");
    }
}
