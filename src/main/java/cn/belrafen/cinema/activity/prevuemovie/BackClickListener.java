/*
 * Closes the prevue screen by calling finish() on the PrevueActivity it was built with.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrevueActivity activity;

    BackClickListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
