/*
 * Sends the new-app request asynchronously, against the app base URL, through the request manager.
 */
package cn.belrafen.cinema.activity.main.mode;

import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.request.Network;

public class MainModeImpl implements MainMode {
    @Override
    public void getNewApp(String channel, int versionCode, int appId, OnMainCallBack listener) {

        // enqueue returns at once; the response reaches the listener through NewAppCallback, which
        // also receives this model.
        RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(channel, versionCode, appId).enqueue(new NewAppCallback(this, listener));

    }

}
