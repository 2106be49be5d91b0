/*
 * Closes the classify screen: a click on the view this listener is attached to calls finish() on
 * the activity.
 */
package cn.belrafen.cinema.activity.classify;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MovieClassifyActivity activity;

    CloseClickListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
