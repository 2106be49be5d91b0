/*
 * Ends a pull refresh still running when PullRefreshListener's delayed post fires: it clears
 * isRefreshing, completes the list's refresh and calls the activity's refreshAdapter.
 */
package cn.belrafen.cinema.activity.classify;

import com.common.view.library.precyclerview.view.LoadingFooter;

class RefreshTimeoutRunnable implements Runnable {
    final PullRefreshListener refreshListener;
    final LoadingFooter.State footerState;

    RefreshTimeoutRunnable(PullRefreshListener refreshListener, LoadingFooter.State footerState) {
        this.refreshListener = refreshListener;
        this.footerState = footerState;
    }

    @Override
    public void run() {
        // It also acts when the captured footer state was Loading, even if isRefreshing was
        // already cleared.
        if (footerState == LoadingFooter.State.Loading || refreshListener.activity.isRefreshing == true) {
            refreshListener.activity.isRefreshing = false;
            refreshListener.activity.recyclerView.refreshComplete();
            refreshListener.activity.refreshAdapter();
        }
    }
}
