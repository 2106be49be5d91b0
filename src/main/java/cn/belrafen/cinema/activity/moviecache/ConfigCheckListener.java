/*
 * Listener for the config check; success and failure both load user info and then call
 * navigateAfterExit, so the flow continues whatever the result.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.network.RequestManagerUtil;

class ConfigCheckListener implements RequestManagerUtil.ConfIsOkListener {
    final CacheMoviesActivity activity;

    ConfigCheckListener(CacheMoviesActivity activity) { this.activity = activity; }

    @Override
    public void confIsOk() {
        activity.loadUserInfo(() -> activity.navigateAfterExit());
    }

    @Override
    public void confFailed() {
        activity.loadUserInfo(() -> activity.navigateAfterExit());
    }
}
