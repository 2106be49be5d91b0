/*
 * When a configuration request fails, this hides the history activity's progress dialog and
 * switches its state view to the retry screen.
 */
package cn.belrafen.cinema.activity.history;

import cn.belrafen.cinema.network.RequestManager;

class ConfRequestFailedCallback implements RequestManager.ConfRequsetFailed {

    final MovieHistoryActivity2 activity;

    ConfRequestFailedCallback(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void confRequsetFailed() {
        activity.dismissProgressDialog();
        activity.stateView.showRetry();
    }
}
