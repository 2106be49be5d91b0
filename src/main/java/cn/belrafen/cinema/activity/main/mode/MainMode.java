/*
 * Model contract for requesting new-app information by channel, version code and app id, reporting
 * through OnMainCallBack.
 */
package cn.belrafen.cinema.activity.main.mode;

public interface MainMode {
    void getNewApp(String channel, int versionCode, int appId, OnMainCallBack listener);
}
