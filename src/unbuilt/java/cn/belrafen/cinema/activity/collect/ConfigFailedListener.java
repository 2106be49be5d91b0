/*
 * When the config request fails, this hides the progress dialog and switches the state view to its
 * retry screen.
 */
package cn.belrafen.cinema.activity.collect;

import cn.belrafen.cinema.network.RequestManager;

class ConfigFailedListener implements RequestManager.ConfRequsetFailed {
    final MovieCollectActivity2 activity;

    ConfigFailedListener(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void confRequsetFailed() {
        activity.dismissProgressDialog();
        activity.stateView.showRetry();
    }
}
