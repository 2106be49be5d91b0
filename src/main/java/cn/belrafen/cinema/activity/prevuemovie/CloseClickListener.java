package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

/**
 * Close icon of PrevueActivity2: closes the page.
 */
class CloseClickListener implements View.OnClickListener {
    final PrevueActivity2 activity;

    CloseClickListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
