/*
 * Presenter entry point the main screen calls to check for a new app.
 */
package cn.belrafen.cinema.activity.main.presenter;

public interface MainPresenter {

    void getNewApp(String channel, int versionCode, int appId);

}
