/*
 * A Runnable posted 30 seconds after a pull-to-refresh. If the refresh is still flagged, it clears
 * the flag, stops the refresh indicator and refreshes the fragment's adapter.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import com.common.view.library.precyclerview.view.LoadingFooter;

class RefreshTimeoutTask implements Runnable {
    final ClassifyRefreshListener refreshListener;
    /**
     * This is the footer state captured when the refresh began.
     */
    final LoadingFooter.State footerState;

    RefreshTimeoutTask(ClassifyRefreshListener refreshListener, LoadingFooter.State footerState) {
        this.refreshListener = refreshListener;
        this.footerState = footerState;
    }

    @Override
    public void run() {
        // When refreshing is already false and the captured state is not Loading, the task does
        // nothing, so a refresh that finished in time is left alone.
        if (footerState == LoadingFooter.State.Loading || refreshListener.fragment.refreshing) {
            refreshListener.fragment.refreshing = false;
            refreshListener.fragment.recyclerView.refreshComplete();
            refreshListener.fragment.refreshAdapter();
        }
    }
}
