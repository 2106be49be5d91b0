/*
 * Switches the preview screen to its empty state two seconds after the connection drops: it shows
 * the empty view, makes the pager invisible while keeping its space, and hides any loading view.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.view.View;

class DelayedResetRunnable implements Runnable {
    DelayedResetRunnable(NetworkStateListener networkStateListener) {
        this.networkListener = networkStateListener;
    }
    @Override
    public void run() {
        networkListener.activity.emptyView.setVisibility(View.VISIBLE);
        networkListener.activity.viewPager.setVisibility(View.INVISIBLE);
        if (networkListener.activity.loadingView != null) {
            networkListener.activity.loadingView.setVisibility(View.GONE);
        }
    }

    final NetworkStateListener networkListener;
}
