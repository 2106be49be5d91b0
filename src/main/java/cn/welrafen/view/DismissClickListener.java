/*
 * Click handler that dismisses the window held by a ChangeSeriesWindowBindRunnable.
 */
package cn.welrafen.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChangeSeriesWindowBindRunnable holder;

    DismissClickListener(ChangeSeriesWindowBindRunnable changeSeriesWindowBindRunnable) {
        this.holder = changeSeriesWindowBindRunnable;
    }

    @Override public void onClick(View v) {
        holder.window.dismiss();
    }
}
