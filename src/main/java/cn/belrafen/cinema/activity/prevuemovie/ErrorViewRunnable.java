/*
 * Shows the empty view on the PrevueActivity reached through its PrevueNetworkListener and swaps
 * the loading indicator for the switch button. As a Runnable, it can be posted so these view
 * changes run on the UI thread.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

class ErrorViewRunnable implements Runnable {
    final PrevueNetworkListener owner;

    ErrorViewRunnable(PrevueNetworkListener networkListener) {
        owner = networkListener;
    }

    @Override
    public void run() {
        owner.activity.emptyView.setVisibility(View.VISIBLE);
        if (owner.activity.loadingIndicator != null) {
            owner.activity.loadingIndicator.setVisibility(View.GONE);
            owner.activity.setSwitchButtonVisibility(View.VISIBLE);
        }
    }
}
