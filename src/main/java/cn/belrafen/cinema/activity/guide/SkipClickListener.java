package cn.belrafen.cinema.activity.guide;

import android.view.View;

/**
 * The skip text on the last guide page: leaves the guide for the next screen.
 */
class SkipClickListener implements View.OnClickListener {

    final GuideActivity activity;

    SkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterNextScreen();
    }
}
