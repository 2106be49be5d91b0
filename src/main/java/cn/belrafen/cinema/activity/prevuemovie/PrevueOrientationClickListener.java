/*
 * Toggles PrevueActivity between portrait and landscape on each click, using the current
 * configuration to decide. Going to landscape turns off scrolling in the prevue list's
 * ViewPagerLayoutManager, and going to portrait turns it back on. Each direction also repositions
 * the switch button and logs its own action: RD10 for landscape, RD11 for portrait.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import cn.belrafen.cinema.utils.manager.ViewPagerLayoutManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class PrevueOrientationClickListener implements View.OnClickListener {
    private final PrevueActivity activity;
    PrevueOrientationClickListener(PrevueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any orientation other than portrait, including ORIENTATION_UNDEFINED, falls to the else
        // branch and requests portrait.
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (activity.prevueRecyclerView!=null) {
                // The cast requires the list to use ViewPagerLayoutManager; any other layout
                // manager throws ClassCastException here.
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) activity.prevueRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(false);
                    layoutManager.canScrollHorizontally();
                    layoutManager.canScrollVertically();
                }
            }
            // Landscape passes 0 and portrait passes 1.
            activity.adjustSwitchButtonLayout(0);
            VCLogGlobal.getInstance().setActionLog("RD10");
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (activity.prevueRecyclerView!=null) {
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) activity.prevueRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(true);
                    layoutManager.canScrollHorizontally();
                    layoutManager.canScrollVertically();
                }
            }
            activity.adjustSwitchButtonLayout(1);
            VCLogGlobal.getInstance().setActionLog("RD11");
        }
    }
}
